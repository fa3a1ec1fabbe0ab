/*
 * Formats a date as "yyyy-MM-dd HH:mm:ss" text, either the current moment or a given Date, in the
 * device's default locale and time zone.
 */
package com.welvitix.oes.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text of the pick-note screens: date and time separated by one space.
 */
public class DateTimeUtils {

    private static final String NORMAL_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatNormalDateTime() {
        return formateDateTime(new Date());
    }

    public static String formateDateTime(Date date) {
        // A new SimpleDateFormat is built on each call because one shared instance is not safe to
        // use from several threads at once.
        return new SimpleDateFormat(NORMAL_DATE_TIME, Locale.getDefault()).format(date);
    }
}
