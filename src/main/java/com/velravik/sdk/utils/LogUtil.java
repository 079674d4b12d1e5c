/*
 * Wraps android.util.Log so every message goes through String.valueOf, which prints a null message
 * as "null"; info, warning and error lines are written whatever the SDK state.
 */
package com.velravik.sdk.utils;

import android.util.Log;

import com.velravik.sdk.VelravikSDKConfig;

/**
 * Logcat output of the SDK; debug and verbose lines only while the SDK is in debug state.
 */
public class LogUtil {
    private static final String TAG = "VelravikSDK";

    /**
     * Checked on every v and d call; i, w and e never consult it.
     */
    private static boolean isDebug() {
        return VelravikSDKConfig.SDK_STATE == VelravikSDKConfig.SdkState.DEBUG;
    }

    public static void v(String tag, Object msg) {
        if (isDebug()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * The overloads without a tag log under TAG.
     */
    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }
}
