package com.huawei.videocloud.framework.utils;

import com.huawei.videocloud.ability.config.AbilityConfig;

public final class ResUtils {
    private ResUtils() {
    }

    /**
     * @return the plural text for that quantity, with the quantity filled in
     */
    public static String getQuantityString(int resId, int quantity) {
        // The quantity picks the plural form and fills its format argument, e.g. 3 with "%d items"
        // gives "3 items".
        return AbilityConfig.getInstance().getAppContext().getResources().getQuantityString(resId, quantity, quantity);
    }
}
