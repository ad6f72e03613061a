/*
 * Looks a view up under parent; a null parent throws NullPointerException.
 */
package com.huawei.videocloud.framework.utils;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }
}
