/*
 * Keeps subscribers in a copy-on-write list, so post walks a snapshot. Registering or
 * unregistering from inside a listener takes effect only for later posts.
 */
package com.huawei.videocloud.framework.component.eventbus;

import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A bus that hands each posted message to every registered subscriber, on the poster's thread.
 */
public class EventBus {
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public Subscriber getSubscriber(IEventListener listener) {
        return new Subscriber(this, listener);
    }

    void register(Subscriber subscriber) {
        // Subscriber keeps Object equality, so this only stops the same Subscriber from being
        // added twice. Two subscribers made for one listener both get every message.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(EventMessage message) {
        for (Subscriber subscriber : subscribers) {
            subscriber.listener.handlerMessage(message);
        }
    }
}
