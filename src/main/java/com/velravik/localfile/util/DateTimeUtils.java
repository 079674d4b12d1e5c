package com.velravik.localfile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * @return today's 00:00:00.000 in local time, in milliseconds
     */
    public static long getTodayStartTime() {
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY, not HOUR, so an afternoon time also goes back to midnight rather than noon.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * @param month 1 to 12
     * @return the start of that day in local time, in milliseconds
     */
    public static long formatDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current milliseconds and fields that set() would leave untouched.
        // Calendar months start at 0, so month 3 becomes 2 (March).
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    /**
     * @param locale null for the default locale
     */
    public static String getDateTime(long millis, String pattern, Locale locale) {
        // SimpleDateFormat is not thread safe, so a new one is built for each call.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
        return format.format(new Date(millis));
    }
}
