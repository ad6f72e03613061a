package com.elrotec.framework.foundation;

/**
 * A plugin's component, run by the Android component that hosts it (its proxy).
 *
 * @param <T> the hosting Android component
 */
public class BasePluginComponent<T> {
    /**
     * Protected so subclasses reach their host directly; this class never assigns it.
     */
    protected T proxyComponent;
}
