package com.huawei.videocloud.sdk.mem.bean;

/**
 * One subscription of the user.
 */
public class SubscriptionInfo {
}
