/*
 * Counts the network as available whenever NetStateUtils reports any access type other than
 * "NONE", so a null or unrecognised type also counts as available.
 */
package com.huawei.videocloud.util;

import android.content.Context;

import com.huawei.videocloud.framework.utils.NetStateUtils;

public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return !"NONE".equals(NetStateUtils.getAccessType(context));
    }
}
