package com.elrotec.framework.foundation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin framework's service registry: each plugin service is registered under its key
 * (such as "content.IServiceContent") when the app starts, and found by that key.
 */
public final class Framework {
    private static final Framework INSTANCE = new Framework();

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    private volatile boolean initialized = false;

    private Framework() {
    }

    public static Framework getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the services the app brings and marks the framework initialized.
     */
    public void init(Map<String, Object> serviceMap) {
        services.putAll(serviceMap);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Object findService(String key) {
        return services.get(key);
    }
}
