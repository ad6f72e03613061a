package com.huawei.loadlibrary;

import android.util.Log;

/**
 * Loads a native library, telling instead of throwing when it cannot be loaded.
 */
public final class LoadLibExceptionManager {
    private static final String TAG = "LoadLibExceptionManager";

    private LoadLibExceptionManager() {
    }

    /**
     * Takes the bare name, e.g. "foo" loads libfoo.so; returns false instead of throwing when
     * linking fails.
     */
    public static boolean loadLib(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load library " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
