/*
 * Holds two constant action strings that name the SMS code auto-fill actions.
 */
package com.huawei.videocloud.framework.component.sms;

public class SMSBroadCastConstant {
    public static final String AUTO_FILL_SMS_CODE = "action_auto_fill_sms_code";
    public static final String OPEN_AUTO_FILL_SMS_CODE = "action_open_auto_fill_sms_code";
}
