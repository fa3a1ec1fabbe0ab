/*
 * Checks an argument and hands it back, so the check fits inline, as in this.x = checkNotNull(x,
 * "x").
 */
package com.welvitix.base.framework.utils;

/**
 * Argument checks.
 */
public class ObjectsUtils {
    /**
     * reference itself; throws NullPointerException with message when it is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
