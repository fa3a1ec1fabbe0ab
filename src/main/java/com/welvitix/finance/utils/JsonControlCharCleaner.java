/*
 * Strips control characters, including tabs and line breaks, from a string; null or empty input is
 * returned unchanged.
 */
package com.welvitix.finance.utils;

public class JsonControlCharCleaner {

    /**
     * 删除JSON字符串中的控制字符
     *
     */
    public static String removeControlChars(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return jsonString;
        }

        // 正则表达式匹配所有控制字符（ASCII 0-31和127）
        return jsonString.replaceAll("[\\x00-\\x1F\\x7F]", "");
    }


}
