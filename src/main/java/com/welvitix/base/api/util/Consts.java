/*
 * Shared string constants. LogisticsCenter joins PACKAGE_OF_GENERATE_FILE, ".", SDK_NAME and
 * SEPARATOR into the prefix that generated module class names must match.
 */
package com.welvitix.base.api.util;

public class Consts {
    public static final String TAG = "ViewHigh" + ":";
    public static final String SDK_NAME = "AppContext";
    public static final String PROJECT = "ViewHigh";
    public static final String SEPARATOR = "$$";
    public static final String DOT = ".";
    public static final String PACKAGE_OF_GENERATE_FILE = "com.welvitix.android.context";
}
