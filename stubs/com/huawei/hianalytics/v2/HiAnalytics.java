// Stand-in for HiAnalytics (com.huawei.hianalytics.v2), which is not served here; it collects events on the device and sends none.
package com.huawei.hianalytics.v2;

import android.util.Log;

import com.huawei.hianalytics.util.HiAnalyticTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Records analytics events once configured. Analytics is not rebuilt here: onReport hands the
 * recorded events to no collector and drops them.
 */
public class HiAnalytics {
    private static final String TAG = "HiAnalytics";
    private static final List<String> sPending = new ArrayList<>();
    private static boolean sInit;
    private static String sSn;

    static synchronized void configure(String sn) {
        sInit = true;
        sSn = sn;
    }

    public static synchronized void onEvent(String eventId, LinkedHashMap<String, String> values) {
        if (!sInit) {
            return;
        }
        String event = eventId + " " + values + " sn=" + sSn;
        sPending.add(event);
        if (HiAnalyticTools.isLogEnabled()) {
            Log.d(TAG, "event " + event);
        }
    }

    public static synchronized void onReport() {
        if (HiAnalyticTools.isLogEnabled()) {
            Log.d(TAG, "report: " + sPending.size() + " event(s), no collector on this host");
        }
        sPending.clear();
    }

    public static synchronized boolean getInitFlag() {
        return sInit;
    }
}
