/*
 * Builds the app's local file paths and writes pictures and recordings into them. Path builders
 * ask FilePathUtil for the account's folder, return null when it is missing, and otherwise name
 * new files after an id, the current second and a channel; thumbnail and recording paths map onto
 * each other by folder and suffix. For device previews, getStorePicPath finds the newest stored
 * file of a channel, and storePic writes a new file before deleting that one. Other helpers save,
 * decode and Base64-encode bitmaps, copy files into the recording folder, delete an account's
 * folders recursively and remux a recording into mp4.
 */
package com.velravik.localfile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Base64;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its local files. Snapshots, recordings and their thumbnails follow the
 * per-account layout of {@link FilePathUtil}; a recording's thumbnail has the recording's name with
 * the picture suffix, in the thumbnail folder. Device previews are named
 * "deviceId$$channel$$time.jpg" in the device preview folder, one file for each channel.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * findStorePic matches the id, the channel and a trailing separator, so for channel 1 the
     * prefix "dev$$1$$" does not match a channel 12 file "dev$$12$$...".
     */
    private static final String SEPARATOR = "$$";

    /**
     * getMatchVideoPath swaps these path segments, so a thumbnail maps to its recording only when
     * they match the folder names actually used.
     */
    private static final String RECORDING_FOLDER = File.separator + "Recordings" + File.separator;

    private static final String THUMBNAIL_FOLDER = File.separator + "Thumbnails" + File.separator;

    public enum Suffix {
        InnerSnap(".jpg"),
        Record(".mp4");

        private final String value;

        Suffix(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static String timeName() {
        // Precision is one second, so two calls in the same second with the same id and channel
        // give the same path; Locale.US keeps the digits ASCII under any default locale.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    public static File getSnapshotDir(Context context, String accountName) {
        return FilePathUtil.getSnapshotDir(context, accountName);
    }

    public static String getSavedScreenShotPath(Context context, String accountName, String dataId, int channel) {
        File dir = getSnapshotDir(context, accountName);
        if (dir == null) {
            return null;
        }
        // Example: dataId "abc" and channel 2 give "abc_<yyyyMMdd_HHmmss>_2.jpg" in the snapshot
        // folder.
        return new File(dir, dataId + "_" + timeName() + "_" + channel + Suffix.InnerSnap.getValue()).getAbsolutePath();
    }

    public static String getRecordFilePath(Context context, String accountName, String dataId, int channel) {
        File dir = FilePathUtil.getRecordingDir(context, accountName);
        if (dir == null) {
            return null;
        }
        return new File(dir, dataId + "_" + timeName() + "_" + channel + Suffix.Record.getValue()).getAbsolutePath();
    }

    /**
     * Path for an alarm clip transcoded to mp4, named after the device.
     */
    public static String getMp4TransRecordFilePath(Context context, String accountName, String deviceAlias) {
        File dir = FilePathUtil.getRecordingDir(context, accountName);
        if (dir == null) {
            return null;
        }
        // A null or empty alias becomes "record"; characters not allowed in file names, and "$",
        // become "_", so "Door/Cam:1" gives "Door_Cam_1".
        String name = TextUtils.isEmpty(deviceAlias) ? "record" : deviceAlias.replaceAll("[\\\\/:*?\"<>|$]", "_");
        return new File(dir, name + "_" + timeName() + Suffix.Record.getValue()).getAbsolutePath();
    }

    public static String getRecordFileThumbPath(Context context, String accountName, String recordPath) {
        File dir = FilePathUtil.getThumbnailDir(context, accountName);
        if (dir == null) {
            return null;
        }
        // Only the recording's file name is kept and the folder changes: "x_1.mp4" becomes
        // "x_1.jpg" in the thumbnail folder.
        return new File(dir, replaceSuffix(new File(recordPath).getName(), Suffix.InnerSnap.getValue())).getAbsolutePath();
    }

    /**
     * The recording a thumbnail from {@link #getRecordFileThumbPath} belongs to.
     */
    public static String getMatchVideoPath(String thumbPath) {
        // Example: ".../Thumbnails/x_1.jpg" becomes ".../Recordings/x_1.mp4"; without that folder
        // segment only the suffix changes.
        return replaceSuffix(thumbPath.replace(THUMBNAIL_FOLDER, RECORDING_FOLDER), Suffix.Record.getValue());
    }

    private static String replaceSuffix(String name, String suffix) {
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf(File.separatorChar);
        // Requiring the dot after the last separator keeps a dot in a folder name from being taken
        // as the extension: "/a.b/c" becomes "/a.b/c.jpg"; with neither character both indexes are
        // -1 and the whole name is kept.
        return (dot > slash ? name.substring(0, dot) : name) + suffix;
    }

    /**
     * Folder (with trailing separator) for the preset point pictures of one device, hidden from
     * the album under the snapshot folder.
     */
    public static String getSavedPSPShotPath(File snapshotDir, String deviceId) {
        File dir = new File(snapshotDir, ".psp" + File.separator + deviceId);
        // A failed mkdirs is only logged; the path is returned anyway.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.d(TAG, "getSavedPSPShotPath, mkdirs failed");
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The stored preview of a device channel, or a new path for it when there is none yet; null when
     * the preview folder can't be made.
     */
    public static String getStorePicPath(Context context, String deviceId, int channel) {
        File dir = FilePathUtil.getDevicePreviewDir(context);
        if (dir == null) {
            return null;
        }
        File stored = findStorePic(dir, deviceId, channel);
        if (stored != null) {
            return stored.getAbsolutePath();
        }
        // The new path is not created here; the millisecond timestamp keeps it distinct from
        // earlier previews.
        return new File(dir, deviceId + SEPARATOR + channel + SEPARATOR + System.currentTimeMillis()
                + Suffix.InnerSnap.getValue()).getAbsolutePath();
    }

    private static File findStorePic(File dir, String deviceId, int channel) {
        final String prefix = deviceId + SEPARATOR + channel + SEPARATOR;
        File[] files = dir.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix) && file.getName().endsWith(Suffix.InnerSnap.getValue())
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /**
     * Replaces the stored preview of the device channel with the bitmap.
     */
    public static boolean storePic(Context context, String deviceId, Bitmap bitmap, int channel) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        String path = getStorePicPath(context, deviceId, channel);
        if (path == null) {
            return false;
        }
        File old = new File(path);
        // The bitmap goes to a new name first, so the old preview stays until the new one is
        // saved, and a failed save leaves it in place.
        File target = new File(old.getParentFile(), deviceId + SEPARATOR + channel + SEPARATOR
                + System.currentTimeMillis() + Suffix.InnerSnap.getValue());
        if (!saveBitmap(bitmap, target, Bitmap.CompressFormat.JPEG)) {
            return false;
        }
        // When there was no preview, old is the unwritten path from getStorePicPath and nothing is
        // deleted; the equals check keeps the file just written when both names got the same
        // millisecond.
        if (old.exists() && !old.equals(target)) {
            old.delete();
        }
        return true;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // internal cache; the subfolder is not created.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return new File(cache, uniqueName);
    }

    private static File getUserHeadDir(Context context) {
        File dir = new File(FilePathUtil.getGenericFilesDir(context), "Head");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.d(TAG, "getUserHeadDir, mkdirs failed");
        }
        return dir;
    }

    public static File getUserHeadFile(Context context, String accountName) {
        return new File(getUserHeadDir(context), accountName + ".png");
    }

    public static File getUserHeadTempFile(Context context, String accountName) {
        return new File(getUserHeadDir(context), accountName + "_temp.jpg");
    }

    public static boolean saveUserHeadBitmap(Context context, String accountName, Bitmap bitmap) {
        return saveBitmap(bitmap, getUserHeadFile(context, accountName), Bitmap.CompressFormat.PNG);
    }

    private static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // FileOutputStream truncates the file when opened, before compress runs; PNG ignores
            // the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap failed", e);
            return false;
        } finally {
            // Runs whether compress returns or throws, so the stream is closed on every path.
            IoUtil.closeQuietly(out);
        }
    }

    public static Bitmap decodeBitmapFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static String bitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP yields a single line with no inserted line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmap2Base64(bitmap);
    }

    /**
     * Writes a base64 encoded picture to path.
     */
    public static boolean generateImage(String base64, String path) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Invalid Base64 throws IllegalArgumentException here, before the file is opened, and
            // the method returns false; any existing file at path is overwritten on success.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            out = new FileOutputStream(path);
            out.write(bytes);
            return true;
        } catch (IllegalArgumentException | IOException e) {
            Log.e(TAG, "generateImage failed", e);
            return false;
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * Copies a file into the account's recording folder, where the album lists it.
     *
     * @return the path of the copy, or the file's own path when it is already there
     */
    public static String saveFile2Album(Context context, String accountName, String filePath) {
        File source = new File(filePath);
        File dir = FilePathUtil.getRecordingDir(context, accountName);
        // No copy is made when the recording folder is unavailable or the file already sits in it.
        if (dir == null || dir.equals(source.getParentFile())) {
            return filePath;
        }
        // Keeps the source name, so a file of that name in the folder is overwritten.
        File target = new File(dir, source.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveFile2Album failed", e);
            return filePath;
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * Deletes all local files of the account: its album folder and its device files.
     */
    public static void deleteMainFolder(Context context, String accountName) {
        File snapshotDir = FilePathUtil.getSnapshotDir(context, accountName);
        if (snapshotDir != null) {
            // The snapshot folder's parent is the account's album folder, so everything under it
            // is removed.
            deleteFile(snapshotDir.getParentFile());
        }
        deleteFile(FilePathUtil.getDeviceGenericFilesDir(context, accountName));
    }

    private static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        // listFiles returns null for a plain file, which ends the recursion; children go first
        // because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Rewrites a finished recording in place as a standard mp4 (the recorder's stream copied track
     * by track through MediaMuxer), so that players and the album can open it. A file the platform
     * can't read is left as it is.
     */
    public static void transformMp42Dav(String recordPath) {
        if (TextUtils.isEmpty(recordPath) || !new File(recordPath).isFile()) {
            return;
        }
        // The temp file sits beside the original, so the final renameTo stays in one folder.
        File temp = new File(recordPath + ".tmp");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(recordPath);
            muxer = new MediaMuxer(temp.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] tracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected and added in index order, so tracks[i] maps extractor
                // track i to its muxer track.
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
            }
            // MediaMuxer needs every addTrack before start.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // readSampleData returns -1 after the last sample, ending the loop.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // Only the sync flag is carried over, as the muxer's key frame flag.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            muxer.release();
            // Cleared after release so the finally block does not release it again.
            muxer = null;
            // On success the rename replaces the original; on failure the original stays and the
            // temp is deleted below.
            if (!temp.renameTo(new File(recordPath))) {
                Log.d(TAG, "transformMp42Dav, rename failed");
            }
        } catch (Exception e) {
            Log.e(TAG, "transformMp42Dav, file left unchanged", e);
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            // The temp exists here only when something failed, since a successful rename moved it.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
