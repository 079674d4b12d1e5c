/*
 * Static switches over Android logging: each method writes only when its static flag is set, so
 * all output is off by default. debug_cmd gates logCmd, logError and e; debug_data gates logData;
 * debug_array gates logArray.
 */
package com.velravik.sdk.device.util;

import android.util.Log;

public class LogTool {
    private final static String LOG_CMD  = "Velravik-JNI-CMD";
    private final static String LOG_DATA = "Velravik-JNI-DATA";

    private static boolean debug_cmd   = false;
    private static boolean debug_data  = false;
    private static boolean debug_array = false;

    public static final void setDebugCmd(boolean flag) {
        debug_cmd = flag;
    }

    public static final void setDebugData(boolean flag) {
        debug_data = flag;
    }

    public static final void logCmd(String msg) {
        if (debug_cmd) {
            Log.i(LOG_CMD, msg);
        }
    }

    public static final void logData(String msg) {
        if (debug_data) {
            Log.e(LOG_DATA, msg);
        }
    }


    public static void logError(String msg) {
        if (debug_cmd) {
            Log.e(LOG_CMD, msg);
        }
    }



    public static void e(String tag,String msg){
        if (debug_cmd) {
            Log.e(tag, msg);
        }
    }
    /**
     * Splits long arrays over several log lines: once the text reaches 100 characters it is
     * flushed, e.g. values written as "12 " flush after 34 values (102 characters). The remainder
     * is logged last, even if it is empty.
     */
    public static void logArray(byte[] cmd) {
        if (debug_array) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < cmd.length; i++) {
                builder.append(cmd[i] + " ");
                if (builder.length() >= 100) {
                    Log.d(LOG_DATA, builder.toString());
                    builder = new StringBuilder();
                }
            }
            Log.d(LOG_DATA, builder.toString());
        }
    }
}
