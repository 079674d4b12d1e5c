/*
 * Converts dp to pixels by the screen density, adding 0.5 to round, so 3dp at density 1.5 gives 5.
 */
package com.hw.velravik.camera.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
