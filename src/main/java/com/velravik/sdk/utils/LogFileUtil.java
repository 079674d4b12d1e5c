/*
 * Appends timestamped messages to a per-day text file under a Log directory, behind a process-wide
 * on/off switch that starts on. Each synchronized method locks the class, so the switch and the
 * file appends are serialized across threads.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileUtil {

    private static final String LOG_DIR = "Log";
    private static boolean openSaveFile = true;
    /**
     * Turning this off makes saveLog return at once without touching storage.
     */
    public static synchronized void openSaveFile(boolean open) {
        openSaveFile = open;
    }

    public static synchronized boolean getSaveFileStatus() {
        return openSaveFile;
    }
    /**
     * Each call opens the day's file in append mode and writes one line of the form time------msg.
     * For example, the message hello becomes the current time, six dashes, hello and a newline.
     * I/O errors are printed and swallowed.
     */
    public synchronized static void saveLog(Context context, String msg) {
        if (!openSaveFile)return;
        FileWriter fileWriter = null;
        PrintWriter printWriter = null;
        try {
            fileWriter = new FileWriter(getSaveDirPath(context) + File.separator
                    + getFileName(), true);
            printWriter = new PrintWriter(new BufferedWriter(fileWriter));
            printWriter.write(getCurrentTime() + "------");
            printWriter.write(msg);
            printWriter.write("\n");
            printWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    /**
     * Picks external storage when it is mounted or not removable, and internal files otherwise,
     * under packageName/Log, creating the folders if needed. A null context yields null.
     */
    private static String getSaveDirPath(Context mContext) {
        String mSavePath = null;
        if (mContext != null) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
                mSavePath = Environment.getExternalStorageDirectory().getAbsoluteFile() +
                        File.separator + mContext.getPackageName() + File.separator + LOG_DIR;
            } else {
                mSavePath = mContext.getFilesDir().getAbsolutePath() + File.separator +
                        mContext.getPackageName() + File.separator + LOG_DIR;
            }
            File file = new File(mSavePath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
        return mSavePath;
    }

    /**
     * The name is based on the day in the default time zone, so writes after midnight go to a new
     * file.
     */
    public static String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = format.format(new Date(System.currentTimeMillis()));
        return fileName + ".txt";
    }

    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
