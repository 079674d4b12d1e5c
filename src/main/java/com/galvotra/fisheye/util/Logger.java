package com.galvotra.fisheye.util;

import android.util.Log;

public class Logger {
    /**
     * All messages share one logcat tag, so they filter together.
     */
    private static final String TAG = "FishEye";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
