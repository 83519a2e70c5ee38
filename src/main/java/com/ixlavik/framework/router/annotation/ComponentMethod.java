/*
 * Runtime-retained method marker whose snapshot is matched against a route path's last segment.
 */
package com.ixlavik.framework.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务方法调用的Annotation, 功能注解
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentMethod {
    String snapshot() default "";
}
