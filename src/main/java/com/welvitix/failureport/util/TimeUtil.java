/*
 * Formats the current time and turns two server time strings into a readable Chinese duration.
 * getTimeBetweenToNow stamps now with getCurrentDatetime and hands both strings to
 * getTimeBetweenTwoDate. That method parses them with the same pattern and locale, so both ends
 * share one format and the device's time zone.
 */
package com.welvitix.failureport.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date-time strings in the server's form "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {
    private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，如 "2024-03-05 08:09:10"
     */
    public static String getCurrentDatetime() {
        // A new SimpleDateFormat on each call, because that class is not thread-safe and a shared
        // static instance could corrupt concurrent results.
        return new SimpleDateFormat(DATETIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 从 begin 到现在的时长
     */
    public static String getTimeBetweenToNow(String begin) {
        return getTimeBetweenTwoDate(begin, getCurrentDatetime());
    }

    /**
     * 两个时间之间的时长，如 "1天2小时3分4秒"；较大的单位为 0 时省略，"0秒" 表示不足一秒或 end 早于 begin。
     * 任一时间为空或无法解析时返回空串。
     */
    public static String getTimeBetweenTwoDate(String begin, String end) {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(DATETIME_PATTERN, Locale.CHINA);
        long seconds;
        try {
            // Integer division truncates toward zero, so a gap of 1500 ms counts as 1 second.
            seconds = (format.parse(end).getTime() - format.parse(begin).getTime()) / 1000;
        } catch (ParseException e) {
            return "";
        }
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 93784 seconds gives days 1, hours 7384 / 3600 = 2, minutes 184 / 60 = 3 and
        // seconds 4, which is "1天2小时3分4秒".
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Once a larger unit has been written, the smaller ones are written even when they are 0.
        // For example, 86405 seconds gives "1天0小时0分5秒".
        if (sb.length() > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (sb.length() > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(seconds % 60).append("秒");
        return sb.toString();
    }
}
