/*
 * Deletes a single trailing comma in place and returns the same builder; any other ending is left
 * unchanged.
 */
package com.welvitix.oes.utils;

public class StringBuilderUtils {
    public static StringBuilder removeLastChar(StringBuilder builder) {
        int index = builder.lastIndexOf(",");
        if (index >= 0 && index == builder.length() - 1) {
            return builder.delete(index, index + 1);
        } else {
            return builder;
        }
    }
}
