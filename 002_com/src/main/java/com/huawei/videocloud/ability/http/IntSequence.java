/*
 * Produces request identifiers from the current time, a module name and a counter that cycles from
 * 1 to 9999, all from one shared instance. The counter and the text built around it are both
 * synchronized on that instance.
 */
package com.huawei.videocloud.ability.http;

import com.huawei.videocloud.ability.util.DateCalendarUtils;

import java.util.Date;

public final class IntSequence {
    private static IntSequence sequence = null;

    private int maxValue;
    private int minValue;
    private int currValue;

    private IntSequence() {
    }

    /**
     * Orders the bounds whichever way they are passed: getInstance passes (1, 9999), giving max
     * 9999 and min 1. Starting at max makes the first call wrap to min.
     */
    private IntSequence(final int max, final int min) {
        if (max > min) {
            this.maxValue = max;
            this.minValue = min;
        }
        else {
            this.maxValue = min;
            this.minValue = max;
        }

        this.currValue = maxValue;
    }

    public static synchronized IntSequence getInstance() {
        if (null == sequence) {
            sequence = new IntSequence(1, 9999);
        }

        return sequence;
    }

    /**
     * Yields 1, 2, ..., 9999 and then 1 again.
     */
    private synchronized int getNextValue() {
        if (currValue == this.maxValue) {
            currValue = this.minValue;

            return currValue;
        }
        else {
            return ++currValue;
        }
    }

    public synchronized final String generateSequence(final String module) {
        long currTime = System.currentTimeMillis();

        return DateCalendarUtils.formatStandard(new Date(currTime))
                + " | "
                + module
                + " | "
                + format(String.valueOf(getNextValue()), 4) + " | ";
    }

    /**
     * Left-pads with zeros up to length, so 7 becomes "0007". A value already that long or longer
     * is returned unchanged.
     */
    private String format(final String value, final int length) {
        StringBuilder sb = new StringBuilder(length);

        for (int i = 0; i < length - value.length(); i++) {
            sb.append('0');
        }

        sb.append(value);

        return sb.toString();
    }
}
