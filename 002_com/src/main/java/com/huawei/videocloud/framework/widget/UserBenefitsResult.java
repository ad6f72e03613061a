/*
 * Enum with three values and no behaviour of its own.
 */
package com.huawei.videocloud.framework.widget;

public enum UserBenefitsResult {
    OLD_FUP,
    DIRECT_PLAY,
    SHOW_NO_VIP_SUBSCRIBE
}
