/*
 * Statistics event describing one platform interface call. It holds the user type, interface name,
 * error codes and delay, all as strings with plain getters and setters, and reports the fixed
 * event name "interface_call".
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * platform interface call event.
 *
 */
public class PlatformInterfaceCallEvent extends BaseEvent {

    private String userType;
    private String interName;
    private String errorCodes;
    /**
     * Held as text like the other fields, so a numeric delay must be converted by the caller
     * before it is set.
     */
    private String interDelay;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getInterName() {
        return interName;
    }

    public void setInterName(String interName) {
        this.interName = interName;
    }

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }

    public String getInterDelay() {
        return interDelay;
    }

    public void setInterDelay(String interDelay) {
        this.interDelay = interDelay;
    }


    @Override
    public String getEventName() {
        return "interface_call";
    }
}
