/*
 * A class loader that serves names under the com.elrotec.plugable.api prefix from a plugin class
 * finder and reports each class found this way to an optional observer. Other names, and api names
 * the finder cannot resolve, go through normal parent delegation.
 */
package com.elrotec.framework.foundation;

class Interceptor extends ClassLoader {
    private PluginClassFinder classFinder = null;
    private InterceptObserver observer = null;
    private ClassLoader childClassLoader;

    public interface InterceptObserver {
        void onExposedClassFound(Class exposedClass);
    }

    void setClassFinder(PluginClassFinder classFinder) {
        this.classFinder = classFinder;
    }

    PluginClassFinder getClassFinder(){
        return classFinder;
    }

    void setObserver(InterceptObserver observer) {
        this.observer = observer;
    }

    ClassLoader getChildClassLoader() {
        return childClassLoader;
    }

    void setChildClassLoader(ClassLoader childClassLoader) {
        this.childClassLoader = childClassLoader;
    }

    public Interceptor(ClassLoader parent) {
        super(parent);
    }

    private void notifyObserver(Class exposedClass) {
        if (observer != null) {
            observer.onExposedClassFound(exposedClass);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class cls;
        // This is a plain prefix test, so subpackages match as well; without a finder the check is
        // skipped.
        if (name.startsWith("com.elrotec.plugable.api") && classFinder != null) {
            cls = classFinder.findExposedClass(name, null);
            if (cls != null) {
                // The observer is told on each successful lookup, before the class is returned, so
                // one class may be reported more than once.
                notifyObserver(cls);
                return cls;
            }
        }
        cls = super.loadClass(name, resolve);
        return cls;
    }

}
