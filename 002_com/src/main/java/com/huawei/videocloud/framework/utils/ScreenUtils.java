/*
 * Reads screen sizes in pixels from the app context's resources on each call; both width methods
 * return the same widthPixels.
 */
package com.huawei.videocloud.framework.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.huawei.videocloud.ability.config.AbilityConfig;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return AbilityConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayMetricsWidth() {
        return metrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = AbilityConfig.getInstance().getAppContext().getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
