package com.huawei.utils;

import java.util.Arrays;

/**
 * Formats a value for a log line; arrays show their elements.
 */
public final class LogValueFormatter {
    private LogValueFormatter() {
    }

    public static String format(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        // An int[] is not an Object[], so it needs its own branch. Other primitive arrays print as
        // type and hash, and null prints as "null".
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        return String.valueOf(value);
    }
}
