/*
 * Formats epoch milliseconds and parses strings in the device's default time zone. Every call
 * makes its own SimpleDateFormat, so no formatter is shared between threads. Parsing is strict and
 * returns null on any mismatch, and the public checks turn that null into false or zero.
 */
package com.rallevel.dddy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与日期判断
 */
public class DateUtils {

    private static String format(String pattern, long time) {
        // Locale.CHINA fixes the weekday names that EEE produces, whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time) {
        return format("yyyy年MM月dd日", time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    public static String formatClock(long time) {
        return formatTime(time);
    }

    /** "HHmm", e.g. "0930" */
    public static String formatHourMinute(long time) {
        return format("HHmm", time);
    }

    public static String formatTimestamp(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getCurrentYear() {
        return format("yyyy", System.currentTimeMillis());
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects impossible values such as month 13 or 25:00 instead of
        // rolling them into the next year or day.
        sdf.setLenient(false);
        try {
            return sdf.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "HH:mm" 解析为毫秒，无效时为 0 */
    public static long parseTime(String text) {
        Date date = parse(text, "HH:mm");
        // Parsing only HH:mm leaves the date at the epoch day in the default zone; in a UTC zone
        // "01:30" gives 5400000.
        return date == null ? 0 : date.getTime();
    }

    public static boolean isDateFormat(String text, String pattern) {
        return parse(text, pattern) != null;
    }

    /** 是否为今天 */
    public static boolean isValidDate(String text, String pattern) {
        Date date = parse(text, pattern);
        // Compares yyyyMMdd strings, so the time of day is ignored and only the calendar day must
        // match the current one.
        return date != null && format("yyyyMMdd", date.getTime()).equals(format("yyyyMMdd", System.currentTimeMillis()));
    }

    public static boolean isToday(String text, String pattern) {
        return isValidDate(text, pattern);
    }

    /** 从 startDate（yyyy-MM-dd，无效时为今天）起第 day 天 */
    private static long dayOf(int day, String startDate) {
        // A null or malformed startDate leaves the calendar at the current moment with its time of
        // day; a parsed date starts at midnight.
        Date start = parse(startDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (start != null) {
            calendar.setTime(start);
        }
        // Adding to DAY_OF_MONTH carries into the month and year, so day 3 from the 30th of a
        // 31-day month lands on the 2nd of the next month. Negative days count back.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    /** "MM月dd日 周X" */
    public static String dayTitle(int day, String startDate) {
        return format("MM月dd日 EEE", dayOf(day, startDate));
    }

    /** "yyyy-MM-dd" */
    public static String dayDate(int day, String startDate) {
        return format("yyyy-MM-dd", dayOf(day, startDate));
    }
}
