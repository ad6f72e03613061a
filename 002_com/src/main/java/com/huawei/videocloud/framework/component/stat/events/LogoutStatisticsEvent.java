/*
 * Statistics event for a logout, carrying one error-codes string and reporting the fixed event
 * name "logout".
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * logout statics
 *
 */
public class LogoutStatisticsEvent extends BaseEvent {


    private String errorCodes;

    public String getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }


    @Override
    public String getEventName() {
        return "logout";
    }
}
