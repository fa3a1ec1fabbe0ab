/*
 * Formats the current time for the inspection module through one shared formatter, used only under
 * a lock.
 */
package com.welvitix.inspect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Check and task times of the inspection module, kept and parsed as "yyyy-MM-dd HH:mm:ss".
 */
public class DateTimeUtils {

    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatNormalDateTime() {
        // SimpleDateFormat keeps mutable state, so every use of the public field must hold this
        // same lock.
        synchronized (format) {
            return format.format(new Date());
        }
    }
}
