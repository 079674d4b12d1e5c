/*
 * Static helpers that read the display size, the system status bar height and the theme's action
 * bar height, all in pixels. Both bar helpers return 0 when their value can't be found.
 */
package video.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen sizes in pixels, for laying out the video player.
 */
public class ScreenUtil {

    /**
     * Screen shapes by height / width ratio; the player layout differs between them.
     */
    public enum PhoneScreenType {
        /**
         * As float ratios of height to width: t_15_9 is about 1.667 and t_16_9 about 1.778.
         */
        t_15_9(15f / 9f),
        t_16_9(16f / 9f);

        private final float value;

        PhoneScreenType(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Takes the default display's metrics from the WindowManager. When that service is
        // missing, it falls back to the resources' display metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name. An id of 0 means it isn't defined, and the
        // height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the title (action) bar of the theme.
     */
    public static int getTitleBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // actionBarSize is stored as complex dimension data, so it is converted with the
            // display density. For example, 56dp at density 3 gives 168 px.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        // 0 when the theme doesn't resolve actionBarSize.
        return 0;
    }
}
