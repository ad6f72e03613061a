package com.huawei.videocloud.framework.component.eventbus;

/**
 * A listener's place on a bus: it hears messages between register and unregister.
 */
public class Subscriber {
    private final EventBus bus;
    final IEventListener listener;

    /**
     * A Subscriber is made only through EventBus.getSubscriber, new on each call, and is equal
     * only to itself.
     */
    Subscriber(EventBus bus, IEventListener listener) {
        this.bus = bus;
        this.listener = listener;
    }

    public void register() {
        bus.register(this);
    }

    public void unregister() {
        bus.unregister(this);
    }
}
