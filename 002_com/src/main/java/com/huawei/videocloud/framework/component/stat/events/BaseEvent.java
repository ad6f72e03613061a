package com.huawei.videocloud.framework.component.stat.events;

/**
 * A statistics event, reported under its name.
 */
public abstract class BaseEvent {
    /**
     * Subclasses supply the name under which the event is reported.
     */
    public abstract String getEventName();
}
