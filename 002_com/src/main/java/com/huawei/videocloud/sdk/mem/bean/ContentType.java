/*
 * The kinds that setContentType can put on a Content; there are two values.
 */
package com.huawei.videocloud.sdk.mem.bean;

public enum ContentType {
    UNKOWN,
    VIDEO_VOD
}
