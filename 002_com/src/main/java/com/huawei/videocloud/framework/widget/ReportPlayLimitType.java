/*
 * Play-limit types that PlayerNetworkErrorView passes back through its CDN-replacement callback.
 */
package com.huawei.videocloud.framework.widget;

public enum ReportPlayLimitType {
    CycleReport,
    AuthSuccess,
    StartPlayer,
    SeekAndPlayer,
    StopPlayer,
    WifiToMobile,
    MobileToWifi
}
