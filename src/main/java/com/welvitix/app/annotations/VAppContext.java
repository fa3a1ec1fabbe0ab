/*
 * Annotation for types, kept at runtime so reflection can read it, with one required String value
 * and no default.
 */
package com.welvitix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface VAppContext {
    String value();
}
