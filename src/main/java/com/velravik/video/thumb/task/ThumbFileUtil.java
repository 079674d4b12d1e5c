package com.velravik.video.thumb.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ThumbFileUtil {
    private static final String MainDir = "ThumbFile";
    private static final String CacheDir = "ThumbFileCache";

    /**
     * Return the cache directory, creating it if needed. In case of mounted external storage it
     * has a path like this : {sdcard}/ThumbFile/{userAccount}/ThumbFileCache;
     * otherwise it is placed under the app's internal cache dir :
     * {cacheDir}/ThumbFile/{userAccount}/ThumbFileCache.
     *
     * @param context the {@link Context} object to use.
     * @return directory.
     */
    public static File getCacheDir(Context context, String userAccount) {
        String rootPath = "";
        // Check if media is mounted, if so, use external storage
        // otherwise use internal cache dir
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Both branches build the same relative layout under different roots, so a thumbnail
            // saved with one storage state may not be found under another.
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator +
                    MainDir +
                    File.separator +
                    userAccount +
                    File.separator +
                    CacheDir;
        } else if (context.getCacheDir() != null) {
            rootPath = context.getCacheDir().getAbsolutePath() + File.separator + MainDir + File.separator + userAccount + File.separator + CacheDir;
        } else {
            // Relative path, resolved against the process working directory.
            rootPath = "Temp" + File.separator + MainDir + File.separator + userAccount + File.separator + CacheDir;
        }
        File dirctory = new File(rootPath);
        if (!dirctory.exists() || !dirctory.isDirectory()) {
            // The mkdirs result is ignored; callers check exists() on the returned directory.
            dirctory.mkdirs();
        }
        return dirctory;
    }

    /**
     * save recordThumb
     *
     * @param pushId     PushId AKA. The Thumb FileName
     * @param recordBitmap bitmap to save as thumbnail
     * @return return True if success.
     */
    public static boolean saveRecordThumb(Context context,
                                          String userAccount,
                                          String pushId,
                                          Bitmap recordBitmap) {
        if (recordBitmap == null) {
            return false;
        }
        File recordDirectory = getCacheDir(context, userAccount);

        if (recordDirectory != null && recordDirectory.exists()) {
            int currentBitmapWidth = recordBitmap.getWidth();
            int currentBitmapHeight = recordBitmap.getHeight();

            // Halve the size (at most twice) while either side is at least 480px

            if (currentBitmapWidth >= 480 || currentBitmapHeight >= 480) {
                currentBitmapWidth = currentBitmapWidth >> 1;
                currentBitmapHeight = currentBitmapHeight >> 1;

                if (currentBitmapWidth >= 480 || currentBitmapHeight >= 480) {
                    currentBitmapWidth = currentBitmapWidth >> 1;
                    currentBitmapHeight = currentBitmapHeight >> 1;
                }
            }

            // An existing thumbnail with the same pushId is overwritten.
            File assitsFile = new File(recordDirectory, pushId + ".png");
            try {
                // The stream is closed only on success; an exception leaves it open.
                FileOutputStream out = new FileOutputStream(assitsFile);
                Bitmap bitmapOutput = Bitmap.createScaledBitmap(recordBitmap, currentBitmapWidth, currentBitmapHeight, true);
                bitmapOutput.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True is returned even if writing failed, because the exception is only printed.
            return true;
        }
        return false;
    }

    public static String getRecordThumbPath(Context context, String pushId, String userAccount) {
        File recordDirectory = getCacheDir(context, userAccount);
        if (recordDirectory != null && recordDirectory.exists()) {
            File assitsFile = new File(recordDirectory, pushId + ".png");
            // A null result means no thumbnail file exists for this pushId and account.
            if (assitsFile.exists() && assitsFile.isFile()) {
                return assitsFile.getAbsolutePath();
            }
        }
        return null;
    }
}
