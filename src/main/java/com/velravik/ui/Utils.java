/*
 * Static helpers that read Build constants or the given context's display metrics.
 */
package com.velravik.ui;

import android.content.Context;
import android.os.Build;

public class Utils {

    /**
     * True on phones made by Huawei, Honor included.
     */
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // A match on either the manufacturer or the brand, in any letter case, is enough.
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer)
                || "HUAWEI".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.625 is
        // 7.875, plus 0.5 is 8.375, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
