package com.huawei.videocloud.framework.component.eventbus.data;

/**
 * A message on the event bus, told apart by its type, such as "event_login_success".
 */
public class EventMessage {
    private final String type;

    /**
     * Listeners tell messages apart by type alone; the message carries no other data.
     */
    public EventMessage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
