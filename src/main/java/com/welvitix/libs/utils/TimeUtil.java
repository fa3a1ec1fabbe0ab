/*
 * Formats, parses and measures dates and times as yyyy-MM-dd, HH:mm and related patterns, in the
 * default time zone with Locale.CHINA. Every call goes through format and parse, which build a new
 * SimpleDateFormat each time; parse is strict about field ranges and trims its input. The parsing
 * helpers report failure with a sentinel rather than an exception: 0, -1 or the input unchanged,
 * varying per method. Callers must therefore compare against the value each method documents.
 */
package com.welvitix.libs.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期时间的格式化、解析和计算。日期文本为yyyy-MM-dd，时间文本为HH:mm。
 */
public class TimeUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1; that field runs from 1 for Sunday to 7 for Saturday, so
     * index 0 is Sunday.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private TimeUtil() {
    }

    private static String format(String pattern, Date date) {
        // A new formatter is built per call because SimpleDateFormat keeps mutable state, so one
        // instance can't be shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 instead of
        // rolling them over. DateFormat.parse(String) still stops at the end of the pattern and
        // ignores trailing text, so the date pattern also accepts a string that carries a time.
        format.setLenient(false);
        // Null text throws NullPointerException here, which is why many callers catch it alongside
        // ParseException.
        return format.parse(text.trim());
    }

    /**
     * 日期选择器的年、月（从0开始）、日 → yyyy-MM-dd
     */
    public static String formatToDate(int year, int month, int day) {
        // month is 0-based, as from a date picker or Calendar, so month 2 with day 5 yields
        // "-03-05" after the year.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowDataYYYYMMDD() {
        return format(DATE, new Date());
    }

    /**
     * 今天，yyyy年MM月dd日
     */
    public static String getNowDataYYYYMMDD_China() {
        return format("yyyy年MM月dd日", new Date());
    }

    /**
     * 现在的时分，HH:mm
     */
    public static String getNowTimeHHmm() {
        return format("HH:mm", new Date());
    }

    /**
     * 今天是星期几，如“一”（调用方加“星期”）
     */
    public static String getCurrentDayOfWeek() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 当前年月，按给定格式（如yyyyMM、yyyy-MM）
     */
    public static String getCurrentYearAndMonth(String pattern) {
        return format(pattern, new Date());
    }

    /**
     * “2024年03月”这样的文本把yearChar换成“-”、去掉monthChar → “2024-03”
     */
    public static String changeHanZiToLine(String date, String yearChar, String monthChar) {
        if (date == null) {
            return null;
        }
        // Null passes through as null; in any other text every occurrence of yearChar is replaced
        // and every monthChar is removed.
        return date.replace(yearChar, "-").replace(monthChar, "");
    }

    /**
     * yyyy-MM-dd的毫秒数，解析失败为0
     */
    public static long getLongFromStringyyyyMMdd(String date) {
        try {
            return parse(DATE, date).getTime();
        } catch (ParseException | NullPointerException e) {
            // 0 doubles as the failure value.
            return 0;
        }
    }

    /**
     * yyyy-MM-dd HH:mm的毫秒数，解析失败为0
     */
    public static long getLongFromStringyyyyMMddHHmm(String dateTime) {
        try {
            return parse(DATE_TIME, dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 两个yyyy-MM-dd之间的毫秒数：begin - end；有一个为空或解析失败时为0
     */
    public static long getDurationBetween2Date(String begin, String end) {
        // Null and empty input are handled here, so only ParseException needs catching below.
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return 0;
        }
        try {
            // The order is begin minus end, so a begin one day after end gives a positive 86400000
            // when no DST change falls between them.
            return parse(DATE, begin).getTime() - parse(DATE, end).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 两个HH:mm之间的毫秒数：begin - end；解析失败为0
     */
    public static long getDurationBetween2Time(String begin, String end) {
        try {
            // Both times parse onto the same base day, so "09:30" and "08:00" give 5400000.
            return parse("HH:mm", begin).getTime() - parse("HH:mm", end).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 从begin到end的毫秒数（end - begin），文本为yyyy-MM-dd HH:mm或yyyy-MM-dd；解析失败为-1
     */
    public static long getLongBetween2TimeyyyMMddHHmm(String begin, String end) {
        Date b = parseDateOrDateTime(begin);
        Date e = parseDateOrDateTime(end);
        if (b == null || e == null) {
            return -1;
        }
        // Here the order is end minus begin, the reverse of getDurationBetween2Date.
        return e.getTime() - b.getTime();
    }

    private static Date parseDateOrDateTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The date-time pattern is tried first because the date pattern alone would also
            // accept a date-time string and drop its time.
            return parse(DATE_TIME, text);
        } catch (ParseException e) {
            try {
                return parse(DATE, text);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * 毫秒数折合成小时，保留一位小数（四舍五入）
     */
    public static double getHourFromLongTime(long millis) {
        // Example: 5400000 ms gives 1.5, and 5580000 ms (1.55 h) rounds half up to 1.6.
        return BigDecimal.valueOf(millis).divide(BigDecimal.valueOf(TimeUnit.HOURS.toMillis(1)), 1, RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * 同一天内从bTime到eTime（HH:mm）的小时数；isCurDay不是“是”（不在当天结束）时结束时间算到次日
     */
    public static float getTimeBetweenHour(String bTime, String eTime, String isCurDay) {
        try {
            // eTime minus bTime, so "22:00" to "06:00" is -16 h and the day added below makes it
            // 8.0. The day is added whenever isCurDay is not "是", even if the end is later, so
            // "09:00" to "18:00" then gives 33.0.
            long between = parse("HH:mm", eTime).getTime() - parse("HH:mm", bTime).getTime();
            if (!"是".equals(isCurDay)) {
                between += TimeUnit.DAYS.toMillis(1);
            }
            return (float) between / TimeUnit.HOURS.toMillis(1);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 按半天计的天数：从bDate的bPeriod到eDate的ePeriod（含两端），上午为1、下午为2。
     * 如同一天上午到下午为1天，上午到上午为0.5天；结束早于开始时为负数，日期解析失败为-1。
     */
    public static float getDaysAmPm(String bDate, String eDate, int bPeriod, int ePeriod) {
        long begin = getLongFromStringyyyyMMdd(bDate);
        long end = getLongFromStringyyyyMMdd(eDate);
        // A failed parse returns 0 from getLongFromStringyyyyMMdd, and that is what triggers -1
        // here.
        if (begin == 0 || end == 0) {
            return -1;
        }
        // Adding the zone offset turns local midnight into a whole multiple of a day, so toDays
        // gives the local day number; doubling it and adding 1 for the afternoon numbers every
        // half day.
        long beginHalf = TimeUnit.MILLISECONDS.toDays(begin + dstOffset(begin)) * 2 + (bPeriod == 2 ? 1 : 0);
        long endHalf = TimeUnit.MILLISECONDS.toDays(end + dstOffset(end)) * 2 + (ePeriod == 2 ? 1 : 0);
        long diff = endHalf - beginHalf;
        // An afternoon followed by the next morning is diff 1, giving 1.0; a negative diff such as
        // -1 is halved without the +1, giving -0.5.
        return diff < 0 ? diff / 2f : (diff + 1) / 2f;
    }

    /**
     * 半天以文本给出：“下午”、“2”、“PM”为下午，其余为上午
     */
    public static float getDaysAmPm(String bDate, String eDate, String bPeriod, String ePeriod) {
        return getDaysAmPm(bDate, eDate, periodOf(bPeriod), periodOf(ePeriod));
    }

    /**
     * 审批详情中的日期（可带时间，取前10位yyyy-MM-dd）和半天
     */
    public static float getDaysAmPm2(String bDate, String eDate, String bPeriod, String ePeriod) {
        return getDaysAmPm(datePart(bDate), datePart(eDate), periodOf(bPeriod), periodOf(ePeriod));
    }

    private static String datePart(String date) {
        // Cuts a date-time such as "yyyy-MM-dd HH:mm" to its first 10 characters; shorter text and
        // null pass unchanged.
        return date != null && date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static int periodOf(String period) {
        if (period == null) {
            return 1;
        }
        String p = period.trim();
        // Matching is exact after trimming, except that PM ignores case; null and any unrecognised
        // text count as the morning.
        return "下午".equals(p) || "2".equals(p) || "PM".equalsIgnoreCase(p) ? 2 : 1;
    }

    /** 本地时区相对UTC的偏移，按天计数时用本地日期 */
    private static long dstOffset(long millis) {
        // Uses the offset at that instant, so DST in effect on that date is included.
        return java.util.TimeZone.getDefault().getOffset(millis);
    }

    /**
     * 两个yyyy-MM-dd是否不在同一年
     */
    public static boolean isSpanYear(String begin, String end) {
        if (begin == null || end == null || begin.length() < 4 || end.length() < 4) {
            return false;
        }
        // Compares the first four characters as text, without parsing them.
        return !begin.substring(0, 4).equals(end.substring(0, 4));
    }

    /**
     * 时间戳 → yyyy-MM-dd HH:mm
     */
    public static String getApplyTime(long millis) {
        return format(DATE_TIME, new Date(millis));
    }

    /**
     * yyyy-MM-dd HH:mm → 毫秒数，解析失败为0
     */
    public static long parseApplyClockTime(String dateTime) {
        return getLongFromStringyyyyMMddHHmm(dateTime);
    }

    /**
     * yyyy-MM-dd → 毫秒数，解析失败为0
     */
    public static long parseApplyTime(String date) {
        return getLongFromStringyyyyMMdd(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss（或yyyy-MM-dd HH:mm、yyyy-MM-dd）→ 毫秒数，解析失败为0
     */
    public static long parseTimeToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Patterns are tried from longest to shortest, since a shorter pattern would also accept a
        // longer string and drop its seconds or time.
        for (String pattern : new String[]{DATE_TIME_SECONDS, DATE_TIME, DATE}) {
            try {
                return parse(pattern, time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * 按给定格式解析成毫秒数，解析失败为0
     */
    public static long parseTimeToLong(String time, String pattern) {
        try {
            return parse(pattern, time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 日期（yyyy-MM-dd，可带时分）→ 毫秒数文本；空时为空串，解析失败时原样返回
     */
    public static String timeStringToStamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDateOrDateTime(time);
        // A successful result is the millisecond value written as decimal text.
        return date == null ? time : String.valueOf(date.getTime());
    }

    /**
     * 毫秒数文本 → yyyy-MM-dd；不是数字时原样返回
     */
    public static String stampToString(String stamp) {
        try {
            // The text is trimmed and must be a plain long; null and non-numeric input are
            // returned unchanged.
            return format(DATE, new Date(Long.parseLong(stamp.trim())));
        } catch (NumberFormatException | NullPointerException e) {
            return stamp;
        }
    }
}
