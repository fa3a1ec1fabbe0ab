/*
 * Null-tolerant equality and array concatenation helpers.
 */
package com.welvitix.libs.utils;

import java.util.Arrays;

/**
 * 对象、数组的小工具
 */
public class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, and a null a is unequal to any non-null b without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * 在array之后追加extras，返回新数组，如给EditText已有的过滤器再加一个
     */
    @SafeVarargs
    public static <T> T[] extraArrays(T[] array, T... extras) {
        // copyOf keeps the runtime component type of array, so an InputFilter[] stays an
        // InputFilter[]; array must not be null.
        T[] result = Arrays.copyOf(array, array.length + extras.length);
        System.arraycopy(extras, 0, result, array.length, extras.length);
        return result;
    }
}
