package com.huawei.videocloud.framework.pluginbase.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.videocloud.ability.config.AbilityConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A named config store: put/getString hold values in memory for this process;
 * putWithSP/getStringWithSP keep them in the SharedPreferences of the same name, so they survive
 * a restart. The Context is taken from AbilityConfig when first needed.
 */
public class ConfigBase {
    private final String spName;
    private final Map<String, String> memory = Collections.synchronizedMap(new HashMap<String, String>());

    public ConfigBase(String spName) {
        this.spName = spName;
    }

    public void put(String key, String value) {
        memory.put(key, value);
    }

    public String getString(String key) {
        return memory.get(key);
    }

    public void putWithSP(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getStringWithSP(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private SharedPreferences getSharedPreferences() {
        return AbilityConfig.getInstance().getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
