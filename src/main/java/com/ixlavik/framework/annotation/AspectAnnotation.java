/*
 * Marker annotation with no members, kept at runtime so reflection can read it on methods and
 * types.
 */
package com.ixlavik.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface AspectAnnotation {
}
