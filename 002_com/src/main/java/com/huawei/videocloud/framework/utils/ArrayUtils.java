/*
 * Treats a null collection the same as an empty one, so callers need no null check.
 */
package com.huawei.videocloud.framework.utils;

import java.util.Collection;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
