package com.zenrivo.aha.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date strings as entries store them: year "yyyy", month "MM", day "dd", month-day "MM-dd",
 * hour "HH:mm" (zero-padded, so they sort and compare as text).
 */
public class DateUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getYear() {
        return format("yyyy", new Date());
    }

    public static String getNowMonth() {
        return format("MM", new Date());
    }

    public static String getNowDay() {
        return format("dd", new Date());
    }

    /**
     * Today as "MM-dd", the month key entries are stored under.
     */
    public static String getMonth() {
        return format("MM-dd", new Date());
    }

    public static String get24Hour() {
        return format("HH:mm", new Date());
    }

    public static String getWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String setDateToWeek(int year, int month, int day) {
        return WEEKS[modify(year, month, day).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The day may lie outside the month (0, negative, past its end): it rolls over month and year
     * ends, e.g. (2024, 1, 0) is 2023-12-31 and (2024, 2, 30) is 2024-03-01.
     */
    private static Calendar modify(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, day - 1);
        return calendar;
    }

    public static String getModifyYear(int year, int month, int day) {
        return format("yyyy", modify(year, month, day).getTime());
    }

    public static String getModifyMonth(int year, int month, int day) {
        return format("MM", modify(year, month, day).getTime());
    }

    public static String getModifyDay(int year, int month, int day) {
        return format("dd", modify(year, month, day).getTime());
    }

    private static long parse(String pattern, String text) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Days from start to end ("yyyy-MM-dd"); negative when end comes first.
     */
    public static int daysBetween(String start, String end) {
        return (int) ((parse("yyyy-MM-dd", end) - parse("yyyy-MM-dd", start)) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Minutes from start to end ("HH:mm" of one day); negative when end comes first.
     */
    public static int daysBetweenHour(String start, String end) {
        return (int) ((parse("HH:mm", end) - parse("HH:mm", start)) / (60 * 1000L));
    }
}
