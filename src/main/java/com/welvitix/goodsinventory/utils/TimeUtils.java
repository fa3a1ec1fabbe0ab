/*
 * Formats the device's current time, in its default time zone, as a 24-hour timestamp string.
 */
package com.welvitix.goodsinventory.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeFormatted() {
        // A new formatter is made per call, so concurrent callers never share a SimpleDateFormat,
        // which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
