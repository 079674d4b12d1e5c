/*
 * Static helpers that read the display metrics of a context's resources for pixel sizes, and ask
 * the package manager whether an intent can be started.
 */
package com.velravik.localfile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class ContextUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: with density 2.75, 10 dp gives 27.5 + 0.5
        // = 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int screenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * True when some installed activity can handle the intent, so starting it will not throw.
     */
    public static boolean isActionSupport(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which an implicit
        // start requires.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
