/*
 * Parses hour and minute numbers from colon-separated time strings, and formats a minute count as
 * whole hours or as minutes.
 */
package video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ipc_honor.R;

public class TimeFormatUtil {

    /**
     * These are minute counts per unit: an hour is 60 minutes and a minute is 1.
     */
    public static int HOUR = 60;
    public static int MINUTE = 1;

    public static int getHour(String time) {
        int r = 0;
        // Text without a colon, or with a non-digit part, gives 0; "08:30" gives 8 here and 30
        // from getMinute.
        String[] split = time.split(":");
        if (split != null && split.length > 1) {
            String s = split[0];
            if (TextUtils.isDigitsOnly(s)) {
                r = Integer.parseInt(s);
            }
        }
        return r;
    }

    public static int getMinute(String time) {
        String[] split = time.split(":");
        if (split != null && split.length > 1) {
            String s = split[1];
            if (TextUtils.isDigitsOnly(s)) {
                return Integer.parseInt(s);
            }
        }
        return 0;
    }

    public static String minuteToHour(Context context, int duration) {
        // At 60 or more, only whole hours are shown, because integer division drops the remainder:
        // 90 becomes 1 followed by the hour string.
        if (duration >= 60) {
            return String.valueOf(duration / 60) + context.getString(R.string.hour);
        }
        return String.valueOf(duration) + context.getString(R.string.minute);
    }

}
