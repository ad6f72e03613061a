package com.elrotec.framework.plugable;

import android.util.Log;

import com.elrotec.plugable.api.AbilityServiceFactory;

/**
 * Plugin-wide logger on android.util.Log. Every message passes through the safe logger first, so
 * the values of the registered sensitive keys never reach the log.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Masks with the patterns given to initSensitiveWord; before that call messages pass
     * unchanged.
     */
    private static String mask(String msg) {
        return AbilityServiceFactory.getInstance().getSafeLoggerService().mask(msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, mask(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, mask(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, mask(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, mask(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, mask(msg));
    }

    /**
     * Only the message is masked; the throwable's message and stack trace are logged as they are.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, mask(msg), tr);
    }
}
