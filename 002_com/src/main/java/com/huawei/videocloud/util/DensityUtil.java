/*
 * Converts density-independent pixels to pixels with the screen density, rounding to the nearest
 * whole pixel: 3 dip at density 1.5 gives 4.5 + 0.5, which the cast turns into 5.
 */
package com.huawei.videocloud.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
