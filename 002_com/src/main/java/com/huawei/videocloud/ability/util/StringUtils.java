/*
 * Gives the same answer as the framework's StringUtil.isEmpty for every input, by passing the
 * value straight to it.
 */
package com.huawei.videocloud.ability.util;

import com.elrotec.framework.utils.StringUtil;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return StringUtil.isEmpty(value);
    }
}
