package com.elrotec.framework.foundation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation USED on interfaces whose implementations will be registered into RegistryCenter.
 * Once multiple providers are implemented on the same interface, service 'name' can be used to
 * distinguish them from each other. If no service name is provided, then it will be treated as
 * full name of interface class
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposedService {
    /**
     * Empty means the service is keyed by the interface's full class name.
     */
    String[] name() default {};

    /**
     * Several names let one interface carry several providers told apart by name.
     */
    String[] impl() default {};

    int version() default 0;
}
