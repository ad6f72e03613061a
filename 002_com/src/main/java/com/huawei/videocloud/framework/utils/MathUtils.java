package com.huawei.videocloud.framework.utils;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * @return the number that value spells, or defaultValue when it spells none
     */
    public static long parseLong(String value, long defaultValue) {
        try {
            // Spaces are trimmed; null or a non-number gives the default.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * @return the number that value spells, or 0 when it spells none
     */
    public static int parseInt(String value) {
        // The cast drops the high bits: "4294967297" gives 1.
        return (int) parseLong(value, 0);
    }
}
