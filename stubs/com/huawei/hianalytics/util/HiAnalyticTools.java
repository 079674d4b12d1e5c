// Stand-in for HiAnalytics' HiAnalyticTools (com.huawei.hianalytics.util), which is not served here.
package com.huawei.hianalytics.util;

import android.content.Context;

public class HiAnalyticTools {
    private static volatile boolean sLogEnabled;

    /** Logs the analytics events that are recorded. */
    public static void enableLog(Context context) {
        sLogEnabled = true;
    }

    public static boolean isLogEnabled() {
        return sLogEnabled;
    }
}
