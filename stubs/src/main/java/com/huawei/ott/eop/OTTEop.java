/*
 * Stand-in for the vendor's offline-play library (EOP), which cannot be had here: it turns an
 * offline content id into the local file URL it would play from, and keeps the download commands
 * it is given without downloading anything.
 */
package com.huawei.ott.eop;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OTTEop {
    private static final List<String> COMMANDS = new CopyOnWriteArrayList<>();
    private static volatile boolean initialised;

    private OTTEop() {
    }

    public static int eopInit() {
        initialised = true;
        return 0;
    }

    public static void eopRelease() {
        initialised = false;
    }

    public static String eopGetPlayUrl(String contentId) {
        return "file:///offline/" + contentId;
    }

    public static String downloadExecute(int action, int intParam, String strParam1, String strParam2) {
        COMMANDS.add(action + "," + intParam + "," + strParam1 + "," + strParam2);
        return initialised ? "0" : "-1";
    }
}
