/*
 * Formats a millisecond epoch timestamp string as yyyy-MM-dd HH:mm:ss text in the device's default
 * locale and time zone.
 */
package com.huawei.videocloud.controller.product;

import com.huawei.videocloud.framework.utils.MathUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    public static String stampToDate(String timeStamp){

        // 定义时间格式
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // 转换成为long型
        long timeL = MathUtils.parseLong(timeStamp, 0l);

        // Date expects milliseconds since 1970 UTC, so a stamp given in seconds prints a date near
        // 1970.
        Date date = new Date(timeL);
        return format.format(date);
    }
}
