package com.hw.velravik.camera.account;

import android.content.Context;

public class DensityUtil {

    /** dp 转 px，四舍五入 */
    public static int dptopx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values. For example, 10 dp at density 2.75 gives 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
