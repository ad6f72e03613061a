/*
 * Holds the one ConfigCenter that callers reach statically; get and set forward to it and throw
 * NullPointerException until setWrappedFetcher has run.
 */
package com.huawei.videocloud.framework.temp;

import com.huawei.videocloud.framework.center.ConfigCenter;

/**
 * Static access to the ConfigCenter that the startup made.
 */
public final class ConfigCenterWrapper {
    private static final ConfigCenterWrapper INSTANCE = new ConfigCenterWrapper();

    /**
     * Volatile, so a center set on one thread is seen by readers on other threads.
     */
    private volatile ConfigCenter fetcher;

    private ConfigCenterWrapper() {
    }

    public static ConfigCenterWrapper getInstance() {
        return INSTANCE;
    }

    public void setWrappedFetcher(ConfigCenter configCenter) {
        fetcher = configCenter;
    }

    public Object get(String key) {
        return fetcher.get(key);
    }

    public void set(String key, Object value) {
        fetcher.set(key, value);
    }
}
