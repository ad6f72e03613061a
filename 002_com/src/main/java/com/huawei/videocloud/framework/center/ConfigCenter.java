/*
 * Loads the shipped properties once in the constructor into a concurrent map, after which get and
 * set work on that map alone. Keys read from the file hold String values, while set may store any
 * object.
 */
package com.huawei.videocloud.framework.center;

import android.content.Context;

import com.elrotec.framework.plugable.Logger;
import com.huawei.android.jazz.R;
import com.huawei.videocloud.ability.config.AbilityConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's configuration values: read from the settings file shipped with the app
 * (res/raw/config.properties) when the center is made, and changed at run time through set().
 */
public class ConfigCenter {
    private static final String TAG = "ConfigCenter";

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final List<IConfigConsumer> consumers = new ArrayList<>();

    /**
     * Needs AbilityConfig's app context to be set before construction. A failed read is logged,
     * and the center starts with whatever keys were read, possibly none.
     */
    public ConfigCenter() {
        Context context = AbilityConfig.getInstance().getAppContext();
        Properties properties = new Properties();
        try (InputStream in = context.getResources().openRawResource(R.raw.config)) {
            properties.load(in);
        } catch (IOException e) {
            Logger.e(TAG, "load config failed.", e);
        }
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
    }

    public void registerConsumer(IConfigConsumer consumer) {
        if (consumer != null) {
            consumers.add(consumer);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * ConcurrentHashMap rejects null, so a null key or value throws NullPointerException.
     */
    public void set(String key, Object value) {
        values.put(key, value);
    }
}
