package com.elrotec.framework.foundation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin framework's service registry: each plugin service is registered under its key
 * (such as "content.IServiceContent") when the app starts, and found by that key. The API
 * interfaces that the registered services implement are the exposed classes that class loads are
 * diverted to.
 */
public final class Framework implements PluginClassFinder {
    private static final Framework INSTANCE = new Framework();

    /**
     * Concurrent map, as services are read from any thread and may be added while others read.
     */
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
        // A key given again replaces its earlier service; null keys or values throw, as
        // ConcurrentHashMap refuses them.
        services.putAll(serviceMap);
        // Set after putAll, so a reader that sees initialized true also sees the registered
        // services.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Object findService(String key) {
        return services.get(key);
    }

    @Override
    public Class findExposedClass(String name, ClassLoader requester) {
        // Only interfaces a service's class implements directly are found; those of its
        // superclasses are not.
        for (Object service : services.values()) {
            for (Class<?> api : service.getClass().getInterfaces()) {
                if (api.getName().equals(name)) {
                    return api;
                }
            }
        }
        // Also null before init, when no service is registered.
        return null;
    }
}
