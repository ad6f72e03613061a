/*
 * Formats a date as 24-hour, zero-padded year-month-day hour:minute:second text in the default
 * time zone, with ASCII digits whatever the device language.
 */
package com.huawei.videocloud.ability.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateCalendarUtils {
    private static final String STANDARD_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateCalendarUtils() {
    }

    public static String formatStandard(Date date) {
        return new SimpleDateFormat(STANDARD_FORMAT, Locale.ENGLISH).format(date);
    }
}
