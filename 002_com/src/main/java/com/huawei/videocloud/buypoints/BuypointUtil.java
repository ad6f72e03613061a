/*
 * Derives reporting labels: the kind of a Vod, where an interface address points by its path
 * segment, and the category of the current user. getUserType also stores its result in the config
 * center under "top_user_type". The three methods share no state.
 */
package com.huawei.videocloud.buypoints;

import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;

public class BuypointUtil {


    /**
     * Maps the numeric type to a label: 0 gives "movie" ("playlet" for a playlet), 1 or 2 gives
     * "series", and any other value gives an empty string. vod must not be null.
     */
    public static  String getVodType(Vod vod) {
        String vodType = "";
        if (vod.getVodtype() == 0 && !vod.isPlaylet()) {
            vodType = "movie";
        } else if (vod.getVodtype() == 1||vod.getVodtype() == 2) {
            vodType = "series";
        }else if (vod.getVodtype() == 0
                && vod.isPlaylet()) {
            vodType = "playlet";
        }

        return vodType;
    }
    /**
     * 获取接口请求来源
     */
    public static String getInterfaceCall(String interfaceAddress) {
        // A null or empty address gives null. An address that matches neither segment gives an
        // empty string.
        if (TextUtils.isEmpty(interfaceAddress)) {
            return null;
        }
        String call = "";
        // Only the all-upper and all-lower spellings match, so "/Epg/" gives "". EPG is checked
        // first, so an address containing both segments gives "hvs".
        if (interfaceAddress.contains("/EPG/") || interfaceAddress.contains("/epg/")) {
            call = "hvs";
        } else if (interfaceAddress.contains("/AEP/") || interfaceAddress.contains("/aep/")) {
            call = "top";
        }
        return call;
    }

    public static String getUserType() {

        // The service is looked up by string key, and it is used only when a user id is present.
        IServiceSubscribe subscribeService = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
        String userType = "";
        // A non-empty user id leads to "vip" or "subscriber" by the VIP flag, otherwise "guest".
        // Each branch writes the same key, so the stored value matches the return.
        if (!TextUtils.isEmpty(SessionService.getInstance().getUserIdValue())) {
            if (subscribeService.isVip()) {
                userType = "vip";
                ConfigCenterWrapper.getInstance().set("top_user_type", userType);
            } else {
                userType = "subscriber";
                ConfigCenterWrapper.getInstance().set("top_user_type", userType);
            }
        } else {
            userType = "guest";
            ConfigCenterWrapper.getInstance().set("top_user_type", userType);
        }
        return userType;
    }
}
