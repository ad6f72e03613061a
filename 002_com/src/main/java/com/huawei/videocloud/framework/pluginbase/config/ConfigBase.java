package com.huawei.videocloud.framework.pluginbase.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.videocloud.ability.config.AbilityConfig;

/**
 * A named config store: put/getString and putWithSP/getStringWithSP keep values in the
 * SharedPreferences of the same name, so they survive a restart. The Context is taken from
 * AbilityConfig when first needed.
 */
public class ConfigBase {
    private final String spName;

    public ConfigBase(String spName) {
        this.spName = spName;
    }

    public void put(String key, String value) {
        // put and getString behave exactly like putWithSP and getStringWithSP.
        putWithSP(key, value);
    }

    public String getString(String key) {
        return getStringWithSP(key);
    }

    public void putWithSP(String key, String value) {
        // apply writes in the background; a read right after still sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getStringWithSP(String key) {
        // This returns null for a key that was never stored.
        return getSharedPreferences().getString(key, null);
    }

    private SharedPreferences getSharedPreferences() {
        // The preferences are fetched on each call, so AbilityConfig needs its context before any
        // access.
        return AbilityConfig.getInstance().getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
