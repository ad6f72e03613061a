package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.clientplayer.DmpListener;
import com.huawei.dmpbase.DmpBase;
import com.huawei.playerinterface.version.PlayerVersion;

import java.util.Locale;

/**
 * Makes the players and tells their versions.
 */
public final class DmpFactory {
    public static final int URL_HSS = 101;
    public static final int URL_DASH = 102;
    public static final int URL_HLS = 103;

    private DmpFactory() {
    }

    /**
     * @return the player of the service side, on the engine, telling the listener its events
     */
    public static DmpPlayer createInner(Context context, int decodeType, String tunParameters, DmpListener listener) {
        return new PowerPlayer(context, decodeType, listener);
    }

    /**
     * Tells a URL's format by its manifest: Smooth Streaming (.ism, /manifest) is HSS, .mpd is DASH,
     * anything else HLS.
     */
    public static int parserUrl(String url) {
        // url must not be null. Locale.ENGLISH keeps lowercasing the same under every device
        // locale.
        String path = url.toLowerCase(Locale.ENGLISH);
        int query = path.indexOf('?');
        // The query is cut first, so a.mpd?x=1 counts as DASH; a fragment after # is not cut.
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.endsWith("/manifest") || path.endsWith(".ism")) {
            return URL_HSS;
        }
        return path.endsWith(".mpd") ? URL_DASH : URL_HLS;
    }

    public static String getDmpVersion() {
        return DmpBase.getDmpBaseVer() + ", " + PEPlayer.pePlayer_GetVersion();
    }

    public static String getHAPlayerVersion() {
        return PlayerVersion.getVersion();
    }
}
