package com.huawei.dmpbase;

import android.util.Log;

/**
 * The player service's log: lines go to the DMP base log (levels 0 debug to 3 error).
 */
public final class PlayerLog {
    private PlayerLog() {
    }

    public static void d(String tag, String msg) {
        DmpBase.writeLog(0, tag, msg);
    }

    public static void i(String tag, String msg) {
        DmpBase.writeLog(1, tag, msg);
    }

    public static void w(String tag, String msg) {
        DmpBase.writeLog(2, tag, msg);
    }

    public static void e(String tag, String msg) {
        DmpBase.writeLog(3, tag, msg);
    }

    /**
     * Logs the whole stack trace as the message, at level 3.
     */
    public static void e(String tag, Throwable throwable) {
        DmpBase.writeLog(3, tag, Log.getStackTraceString(throwable));
    }
}
