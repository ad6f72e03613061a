package com.huawei.videocloud.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetStateUtils {
    private NetStateUtils() {
    }

    /**
     * @return the type name of the active network ("WIFI", "MOBILE", ...), or "NONE" without one
     */
    public static String getAccessType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that exists but is not connected also gives "NONE".
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
