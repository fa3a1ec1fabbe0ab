/*
 * Null-safe checks and defaults for text from the server, plus format tests for numbers and Base64
 * and a filter for control characters.
 */
package com.welvitix.base.framework.utils;

import android.text.TextUtils;

/**
 * Null-safe text helpers for showing server values.
 */
public class StringUtils {
    /**
     * Shown for values that are missing.
     */
    private static final String DEFAULT_TEXT = "无";

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Same result as isEmpty, checked directly without TextUtils.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * s itself, or 无 when it is null or empty.
     */
    public static String isNullOrEmptyGetDefault(String s) {
        return isNullOrEmpty(s) ? DEFAULT_TEXT : s;
    }

    /**
     * s itself, or defaultValue when it is null or empty.
     */
    public static String ifNull(String s, String defaultValue) {
        return isNullOrEmpty(s) ? defaultValue : s;
    }

    /**
     * At most the first maxLength characters of s, or defaultValue when s is null or empty.
     */
    public static String tranc(String s, String defaultValue, int maxLength) {
        if (isNullOrEmpty(s)) {
            return defaultValue;
        }
        // tranc("abcdef", "-", 3) gives "abc"; a negative maxLength makes substring throw
        // StringIndexOutOfBoundsException.
        return s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    /**
     * True when s is a number: digits with an optional sign and at most one decimal point.
     */
    public static boolean isNum(String s) {
        // Needs digits on both sides of the point: "-12.5" and "+3" pass, while "1.", ".5" and
        // "1e3" fail.
        return s != null && s.matches("[-+]?\\d+(\\.\\d+)?");
    }

    /**
     * True when s is well-formed Base64 text (the alphabet, padding only at the end, length a
     * multiple of 4); false for null or "".
     */
    public static boolean isBase64(String s) {
        // Length is tested before the pattern: "abcd" passes, "abc" fails on length, and "ab=c"
        // fails because '=' may only close the text.
        return s != null && !s.isEmpty() && s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]*={0,2}");
    }

    /**
     * s without control characters (line breaks, tabs, the group separators scanners add); null
     * stays null.
     */
    public static String removeControlChars(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // isISOControl covers U+0000 to U+001F and U+007F to U+009F, so "A\tB\n" becomes "AB"
            // while ordinary spaces stay.
            if (!Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
