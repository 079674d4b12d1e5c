/*
 * Calendar helpers for day-level work: localized labels for Calendar weekday and month constants,
 * lists of one-day steps between two instants, and the first and last millisecond of the local day
 * containing a timestamp. Labels come from the string resources of the given Context. The day
 * bounds use the default time zone of Calendar.getInstance.
 */
package bridetia.wedgit.calendar;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.ipc_honor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeDateUtils {
    /**
     * Takes a Calendar.DAY_OF_WEEK value, SUNDAY 1 through SATURDAY 7; any other number throws
     * IllegalArgumentException.
     */
    public static String getWeekDesc(Context context,int week) {
        Resources resources = context.getResources();
        switch (week) {
            case Calendar.MONDAY :
                return resources.getString(R.string.calendar_monday);
            case Calendar.TUESDAY :
                return resources.getString(R.string.calendar_tuesday);
            case Calendar.WEDNESDAY :
                return resources.getString(R.string.calendar_wednesday);
            case Calendar.THURSDAY :
                return resources.getString(R.string.calendar_thursday);
            case Calendar.FRIDAY :
                return resources.getString(R.string.calendar_friday);
            case Calendar.SATURDAY :
                return resources.getString(R.string.calendar_saturday);
            case Calendar.SUNDAY :
                return resources.getString(R.string.calendar_sunday);
            default:
                throw new IllegalArgumentException("week(1-7):" + week);
        }
    }

    /**
     * Takes a zero-based Calendar.MONTH value, JANUARY 0 through DECEMBER 11; any other number
     * throws IllegalArgumentException.
     */
    public static String getMonthDesc(Context context,int month) {
        Resources resources = context.getResources();
        switch (month) {
            case Calendar.JANUARY :
                return resources.getString(R.string.calendar_january);
            case Calendar.FEBRUARY :
                return resources.getString(R.string.calendar_february);
            case Calendar.MARCH :
                return resources.getString(R.string.calendar_march);
            case Calendar.APRIL :
                return resources.getString(R.string.calendar_april);
            case Calendar.MAY :
                return resources.getString(R.string.calendar_may);
            case Calendar.JUNE :
                return resources.getString(R.string.calendar_june);
            case Calendar.JULY :
                return resources.getString(R.string.calendar_july);
            case Calendar.AUGUST :
                return resources.getString(R.string.calendar_august);
            case Calendar.SEPTEMBER :
                return resources.getString(R.string.calendar_september);
            case Calendar.OCTOBER :
                return resources.getString(R.string.calendar_october);
            case Calendar.NOVEMBER :
                return resources.getString(R.string.calendar_november);
            case Calendar.DECEMBER :
                return resources.getString(R.string.calendar_december);
            default:
                throw new IllegalArgumentException("month(0-11):" + month);
        }
    }

    /**
     * Returns start, start plus one day, and so on while not past endDate, each keeping start's
     * time of day. For example, start on the 1st at 10:00 and end on the 3rd at 09:00 give the 1st
     * and 2nd only, because the 3rd at 10:00 is later than end. A start after end gives an empty
     * list.
     */
    public static List<Date> getDaysBetweenDates(Date startDate, Date endDate) {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);

        while (calendar.getTimeInMillis() <= endDate.getTime()) {
            Date result = calendar.getTime();
            dates.add(result);
            // Adds a calendar day rather than a fixed 24 hours, so the time of day is kept across
            // daylight-saving changes.
            calendar.add(Calendar.DATE, 1);
        }

        return dates;
    }

    public static List<Calendar> getDaysBetweenDates(Calendar startDate, Calendar endDate) {
        List<Calendar> dates = new ArrayList<Calendar>();

        // This overload advances the caller's startDate object itself. After return it lies one
        // day past the last added entry, so a caller that still needs the original start must pass
        // a copy.
        while (startDate.getTimeInMillis() <= endDate.getTimeInMillis()) {
            // Each entry is a clone taken before the advance, so the list never holds the object
            // being moved.
            Calendar calendar = (Calendar)startDate.clone();
            dates.add(calendar);
            startDate.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * 86,400,000 ms.
     */
    public static final long ONE_DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Strips the local hour, minute, second and millisecond fields from the timestamp. For
     * example, 13:45:30.250 local minus 13 h, 45 min, 30 s and 250 ms gives that day's
     * 00:00:00.000.
     */
    public static long getZeroMomentOfThisDay(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeStamp));
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        int sss = calendar.get(Calendar.MILLISECOND);
        return timeStamp - TimeUnit.HOURS.toMillis(h) - TimeUnit.MINUTES.toMillis(m) - TimeUnit.SECONDS.toMillis(s) - sss;
    }

    public static long getLastMomentOfThisDay(long timeStamp) {
        // Moves a day ahead, takes that day's midnight and steps back 1 ms. For example, 13:45
        // today becomes 13:45 tomorrow, then tomorrow's 00:00, then 23:59:59.999 today.
        return getZeroMomentOfThisDay(timeStamp + ONE_DAY_IN_MILLIS) - 1;
    }
}
