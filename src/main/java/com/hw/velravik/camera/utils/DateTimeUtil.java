/*
 * Formats millisecond times, and builds or splits them through Calendar, in the default time zone
 * and locale.
 */
package com.hw.velravik.camera.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers on millisecond values in the phone's time zone. Months are zero-based as in Calendar.
 */
public class DateTimeUtil {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat is made on each call, so calls from several threads share no
     * formatter state.
     */
    public static String getTimeString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getTimeStringDefaultPattern(long timeMillis) {
        return getTimeString(timeMillis, DEFAULT_PATTERN);
    }

    public static long getTimeMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field first, milliseconds included, so the result is a whole second.
        // Month 0 is January, and out-of-range values roll over, so month 12 becomes January of
        // the next year.
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    private static int get(long timeMillis, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(field);
    }

    public static int getYear(long timeMillis) {
        return get(timeMillis, Calendar.YEAR);
    }

    public static int getMonth(long timeMillis) {
        return get(timeMillis, Calendar.MONTH);
    }

    public static int getDayOfMonth(long timeMillis) {
        return get(timeMillis, Calendar.DAY_OF_MONTH);
    }

    /**
     * HOUR_OF_DAY gives values from 0 to 23.
     */
    public static int getHour(long timeMillis) {
        return get(timeMillis, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeMillis) {
        return get(timeMillis, Calendar.MINUTE);
    }
}
