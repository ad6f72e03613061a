package com.huawei.videocloud.framework.component.eventbus;

/**
 * Holds the app's event buses; the common bus carries the app-wide events.
 */
public final class EventBusFactory {
    private static final EventBusFactory INSTANCE = new EventBusFactory();

    /**
     * There is one common bus for the process, and every caller of getCommon shares it.
     */
    private final EventBus common = new EventBus();

    private EventBusFactory() {
    }

    public static EventBusFactory getInstance() {
        return INSTANCE;
    }

    public EventBus getCommon() {
        return common;
    }
}
