/*
 * Returns true for null or a zero-length string; a blank string such as " " does not count as
 * empty.
 */
package com.elrotec.framework.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
