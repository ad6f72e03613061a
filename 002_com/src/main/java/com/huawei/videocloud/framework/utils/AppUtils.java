package com.huawei.videocloud.framework.utils;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The dark skin is on where the settings give cfg_telenor_dark_skin "1".
     */
    public static boolean isTelnorDarkSkin() {
        // Only the exact string "1" turns the skin on; a missing key or any other value leaves it
        // off.
        return "1".equals(ConfigCenterWrapper.getInstance().get("cfg_telenor_dark_skin"));
    }
}
