/*
 * Turns Android connectivity-change broadcasts into a network-type code and posts it to the
 * Handler given to the constructor. onReceive first checks that any network is connected, then
 * whether it is wifi, then mobile, and otherwise reports NETWORN_OTHER. The mobile case is
 * narrowed to 2G, 3G or LTE from the active network's subtype. connMgr and mobileState are static
 * and shared by every instance; the connectivity checks write them and getMobileNetworkType reads
 * them. Per-instance networkType and ssid hold what was last reported, so repeated broadcasts for
 * the same wifi SSID post nothing.
 */
package com.huawei.playerinterface;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.dmpbase.PlayerLog;

/**
 * 网络变化监听接收类
 * 
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    
    // (NETWORN_NONE)无网络 (NETWORN_2G) 2G网络 (NETWORN_3G) 3G网络
    // (NETWORN_LTE)4G网络 (NETWORN_WIFI)wifi网络  NETWORN_5G(5G网络)
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_2G = 1;
    public static final int NETWORN_3G = 2;
    public static final int NETWORN_LTE = 3;
    public static final int NETWORN_5G = 4;
    public static final int NETWORN_WIFI = 5;
    /**
     * NETWORN_OTHER is used for a connected network that is neither wifi nor mobile, and also
     * whenever getMobileNetworkType cannot classify the mobile subtype.
     */
    public static final int NETWORN_OTHER = 6;


    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    // 移动网络连接状态
    private static State mobileState = null;

    // ConnectivityManager对象
    private static ConnectivityManager connMgr = null;

    private Handler handler = null;
    
    private int networkType = NETWORN_NONE;
    
    /**
     * SSID of the last reported wifi network; every non-wifi outcome clears it, so rejoining the
     * same wifi later is reported again.
     */
    private String ssid = "";
    /**
     * The context is only logged, not kept; the handler is the only destination for the messages
     * this receiver posts.
     */
    public NetworkChangeReceiver(Context context, Handler handler) {
        this.handler = handler;
        PlayerLog.i(TAG, "create finished");

        PlayerLog.i(TAG, "into " + this + " context:" + context
                + " handle:" + handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no handler there is nowhere to report, so the broadcast is dropped before any
        // connectivity queries run.
        if (handler == null) {
            return;
        }

        if (null == intent ||
                TextUtils.isEmpty(intent.getAction())) {
            PlayerLog.i(TAG, "onReceive action is null.");
            return;
        }

        String action = intent.getAction();
        PlayerLog.i(TAG, "onReceive action=" + action);

        //整体逻辑，网络连接状态变化，非网络状态变化的消息，不做处理
        //先判断网络是否连接，再判断wifi还是移动网路，然后返回给上层
        if (NET_CHANGE_ACTION.equals(action)) {
            // 网络类型无
            if (!isConnected(context)) {
                PlayerLog.i(TAG, "Network Unavailable.");
                networkType = NETWORN_NONE;
                ssid = "";
            } 
            // 网络类型wifi
            else if (isWifiConnected(context)) {
                PlayerLog.i(TAG, "Wifi network available.");
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssidTemp = wifiInfo.getSSID();
                // A second broadcast on the same SSID returns here without posting: for example,
                // two changes while on network X post NETWORN_WIFI once. The SSID is stored before
                // the type so the comparison sees it next time.
                if (ssid.equals(ssidTemp))
                {
                    return;
                }
                ssid = ssidTemp;
                networkType = NETWORN_WIFI;
            } 
            // 网络类型移动(2G/3G/4G/5G)
            else if (isMobileConnected(context)) {
                PlayerLog.i(TAG, "Only mobile network available.");
                networkType = getMobileNetworkType();
                ssid = "";
            }
            // Any other connected network, such as Ethernet
            else {
                networkType = NETWORN_OTHER;
                ssid = "";
            }

            // 上报网络变化消息
            if (networkType >= 0) {
                // Posted with what = 300 and the type code in arg1, for example arg1 = 5 for wifi
                // or 0 when disconnected.
                Message msg = handler.obtainMessage();
                msg.what = 300;
                msg.arg1 = networkType;
                handler.sendMessage(msg);
            }
        }
    }

    private int getMobileNetworkType() {
        if (mobileState == null || connMgr == null) {
            return NETWORN_OTHER;
        }

        // The subtype comes from the active network, not from the mobile network that
        // isMobileConnected found.
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null) {
            return NETWORN_OTHER;
        }

        // mobileState holds the state of the last connected network found for a type, which
        // always passes isConnected, so this mostly matters when no lookup has stored one yet.
        if (mobileState != State.CONNECTED && mobileState != State.CONNECTING) {
            return NETWORN_OTHER;
        }

        int subType = info.getSubtype();
        switch (subType) {
        case TelephonyManager.NETWORK_TYPE_IDEN:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return NETWORN_2G;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_EVDO_B: // 15
            return NETWORN_3G;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return NETWORN_LTE;
        // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, maps to NETWORN_OTHER; no
        // case returns NETWORN_5G.
        default:
            return NETWORN_OTHER;
        }
    }

    /**
     * check network connected
     */
    private static boolean isConnected(Context context) {
        // This assignment is what makes connMgr usable by the later checks in the same onReceive
        // call.
        connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connMgr.getActiveNetworkInfo();
        boolean isConn = false;

        if (null != info && info.isConnected()) {
            isConn = true;
        }

        return isConn;
    }

    /**
     * check wifi network
     */
    private static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * check mobile network
     */
    private static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * check network connected
     * 
     * @param context context
     * @param type type
     * @return connected
     */
    private static boolean isConnected(Context context, int type) {
        boolean isConnected = false;
        // Before Lollipop, the per-type lookup is used directly; from Lollipop on, every network
        // is scanned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo info = connMgr.getNetworkInfo(type);
            if (info != null && info.isConnected()) {
                isConnected = true;
                mobileState = info.getState();
            }
        } else {
            isConnected = isConnected(connMgr, type);
        }

        return isConnected;
    }

    /**
     * 网络是否连接判断（高版本）
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isConnected(ConnectivityManager cm, int networkType) {
        boolean flag = false;
        // The first connected network of the requested type ends the scan and sets mobileState
        // from its state; when none matches, the result is false and mobileState is left
        // unchanged.
        Network[] networks = cm.getAllNetworks();
        for (Network netWork : networks) {
            NetworkInfo info = cm.getNetworkInfo(netWork);
            if (info != null && info.getType() == networkType
                    && info.isConnected()) {
                flag = true;
                mobileState = info.getState();
                break;
            }
        }
        return flag;
    }
}
