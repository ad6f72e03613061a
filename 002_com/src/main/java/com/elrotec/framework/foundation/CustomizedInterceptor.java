/*
 * A class loader that sends a configured list of class names to a plugin class finder and uses
 * ordinary parent-first loading for every other name, or when the finder has no match. Names are
 * added through addInterceptClasses and the finder through setClassFinder. Until a finder is set,
 * nothing is intercepted.
 */
package com.elrotec.framework.foundation;

import com.elrotec.framework.plugable.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customized interceptor to intercept plugin dependencies of class which have been applied
 */
class CustomizedInterceptor extends ClassLoader {

    private static final String TAG = "CustomizedInterceptor";
    /**
     * Each name is stored as both key and value, but only the key lookup decides interception, so
     * adding the same name again changes nothing.
     */
    private final Map<String, String> interceptClassMap = new HashMap<>();
    private PluginClassFinder classFinder = null;
    private ClassLoader childClassLoader;

    void setClassFinder(PluginClassFinder classFinder) {
        this.classFinder = classFinder;
    }

    ClassLoader getChildClassLoader() {
        return childClassLoader;
    }

    void setChildClassLoader(ClassLoader childClassLoader) {
        this.childClassLoader = childClassLoader;
    }

    public CustomizedInterceptor(ClassLoader parent) {
        super(parent);
    }

    void addInterceptClasses(List<String> interceptClasses) {
        if (interceptClasses != null) {
            for (String interceptClass : interceptClasses) {
                interceptClassMap.put(interceptClass, interceptClass);
            }
            Logger.d(TAG, "After modified, current intercept classes are: " + interceptClassMap.values());
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class cls;
        if (classFinder != null && name != null && interceptClassMap.containsKey(name)) {
            Logger.v(TAG, "Customized interceptor begin to intercept class: " + name);
            cls = classFinder.findExposedClass(name, null);
            if (cls != null) {
                return cls;
            }
        }
        // Names that are not listed, or that the finder returned null for, end up here;
        // java.lang.String, for example, goes straight to normal parent delegation.
        cls = super.loadClass(name, resolve);
        return cls;
    }

    void status() {
        Logger.d(TAG, "Customized intercept classes: " + interceptClassMap.keySet());
    }
}
