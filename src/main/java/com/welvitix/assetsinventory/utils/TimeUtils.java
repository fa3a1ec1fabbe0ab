/*
 * Formats times as "yyyy-MM-dd HH:mm:ss" text in the device's default time zone.
 */
package com.welvitix.assetsinventory.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeFormatted() {
        // A new formatter is made per call because SimpleDateFormat keeps internal state and must
        // not be shared between threads.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * A time in seconds since 1970 as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeFormatted(int seconds) {
        // The 1000L makes the product a long: 1,700,000,000 × 1000 would overflow an int, whose
        // limit is 2,147,483,647.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
