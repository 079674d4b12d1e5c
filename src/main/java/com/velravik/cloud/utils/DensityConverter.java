/*
 * Converts dp to pixels, adding 0.5 before truncation to round.
 */
package com.velravik.cloud.utils;

import android.content.Context;

public class DensityConverter {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
