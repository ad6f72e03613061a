package com.elrotec.framework.foundation;

/**
 * Finds the API classes that the plugins expose, by name.
 */
interface PluginClassFinder {
    /**
     * @return the exposed class of that name, or null when no plugin exposes it
     */
    Class findExposedClass(String name, ClassLoader requester);
}
