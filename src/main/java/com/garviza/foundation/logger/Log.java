package com.garviza.foundation.logger;

import android.content.Context;
import android.text.TextUtils;

/**
 * Log facade with android.util.Log's signatures. Once a {@link LoggerManager} is built, lines at
 * or above its level go to its files (and to logcat only if enabled); before that, to logcat.
 */
public class Log {

    private Log() {
    }

    /**
     * Folder name for the logs of one process: prefix + "main" for the main process, prefix + the
     * part after ':' for the others.
     */
    public static String getLogFolderByProcess(Context context, String processName, String prefix) {
        // A process named like the package is the main process. A null or empty name counts as
        // main too.
        if (TextUtils.isEmpty(processName) || processName.equals(context.getPackageName())) {
            return prefix + "main";
        }
        int index = processName.lastIndexOf(':');
        String name = index >= 0 ? processName.substring(index + 1) : processName;
        // Characters other than letters, digits and '_' become '_'. For example, "com.app:push"
        // gives prefix + "push".
        return prefix + name.replaceAll("[^A-Za-z0-9_]", "_");
    }

    public static void v(String tag, String msg) {
        log(LoggerManager.Level.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(LoggerManager.Level.VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        log(LoggerManager.Level.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(LoggerManager.Level.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log(LoggerManager.Level.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(LoggerManager.Level.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        log(LoggerManager.Level.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(LoggerManager.Level.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(LoggerManager.Level.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(LoggerManager.Level.ERROR, tag, msg, tr);
    }

    private static void log(LoggerManager.Level level, String tag, String msg, Throwable tr) {
        LoggerManager manager = LoggerManager.get();
        // The level filter only applies once a manager exists. Before that, every level reaches
        // logcat.
        if (manager != null && !manager.isLoggable(level)) {
            return;
        }
        // String.valueOf turns a null message into "null".
        String text = tr == null ? String.valueOf(msg) : msg + "\n" + android.util.Log.getStackTraceString(tr);
        if (manager == null || manager.isLogcatEnabled()) {
            // Ordinals 0..4 plus Log.VERBOSE (2) give priorities 2..6, which are
            // android.util.Log's VERBOSE..ERROR. Level must keep this order.
            android.util.Log.println(level.ordinal() + android.util.Log.VERBOSE, tag, text);
        }
        if (manager != null) {
            manager.write(level, tag, text);
        }
    }
}
