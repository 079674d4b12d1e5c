/*
 * Builds and creates the folders and file paths used for camera media, previews, caches and
 * settings. There are two roots. The shared picture root sits under DCIM when external storage is
 * mounted, else under the internal files dir. The generic files root sits under the app's external
 * files dir, else under the internal files dir. Most getters scope a folder by a gallery id cut to
 * 16 characters, create it with mkdirs on demand, and return null when creation fails or a
 * non-directory occupies the path. Path helpers call those getters, so asking for a path can
 * create folders; several getters also drop a .nomedia marker on every call.
 */
package com.garviza.foundation.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FilePathUtil {

    private static final String TAG = "FilePathUtil";

    /**
     * Root folder name shared by every storage location here, whether under DCIM, the external
     * files dir or the internal files dir.
     */
    private static final String APP_FOLDER_NAME = "HaiqueCameraPro";

    private static final String DEVICE_PREVIEW_FOLDER_NAME = "DevicePreview";

    private static final String PANORAMA_FOLDER_NAME = "Panorama";

    /**
     * Android media scanners skip folders holding a file with this name.
     */
    private static final String NO_MEDIA_FILE_NAME = ".nomedia";

    private static final String THUMB_FILE_UTIL_CACHE_FOLDER_NAME = "ThumbFileUtilCache";

    private static final String PLUGIN_UTIL_CACHE_FOLDER_NAME = "PluginFileUtilCache";

    private static final String SNAPSHOT_FOLDER_NAME = "Snapshots";

    private static final String RECORDING_FOLDER_NAME = "Recordings";

    private static final String THUMBNAIL_FOLDER_NAME = "Thumbnails";

    private static final String PRESET_POINT_FOLDER_NAME = "PresetPoints";

    private static final String J_CAMERA_FOLDER_NAME = "JCamera";

    private static final String SETTINGS_FOLDER_NAME = "Settings";

    /**
     * Static instance shared by the snapshot and recording name builders; names resolve to the
     * second, so two names for the same channel and extension made within one second are equal.
     */
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * @return true if external storage is mounted and available, false if not
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Resolves <shared picture root>/<trimmed id>/Snapshots. Unlike thumbnails, no .nomedia marker
     * is written, so these files stay visible to media scanners.
     */
    public static File getSnapshotDir(Context context, String galleryId) {
        // Ids that agree in their first 16 characters land in the same folder.
        galleryId = trimGalleryId(galleryId);
        File file = new File(getSharedPictureDir(context), galleryId + File.separatorChar + SNAPSHOT_FOLDER_NAME);
        if (!file.exists()) {
            // mkdirs also returns false if another caller created the folder between the exists
            // check and this call, which yields null here.
            boolean status = file.mkdirs();
            if (status) {
                return file;
            } else {
                Log.d(TAG, "getSnapshotDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                return file;
            } else {
                Log.d(TAG, "getSnapshotDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Example: channel 2, extName "jpg" gives "<yyyyMMdd_HHmmss>_2.jpg" inside the snapshot dir.
     * extName is appended after a dot, so it must not carry its own. Only the folder is created,
     * not the file.
     */
    public static String getSnapshotPath(Context context, String galleryId, int cameraChannel, String extName) {
        File dir = getSnapshotDir(context, galleryId);
        if (dir == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        String fileName = sDateFormat.format(new Date(now)) + "_" + cameraChannel + "." + extName;
        Log.d(TAG, "getSnapshotPath, generated file name: " + fileName);
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Keeps at most the first 16 characters: a 20-character id loses its last 4, and a shorter id
     * passes unchanged. A null id throws NullPointerException at length().
     */
    private static String trimGalleryId(String galleryId) {
        final int maxLength = 16;
        if (galleryId.length() > maxLength) {
            return galleryId.substring(0, maxLength);
        } else {
            return galleryId;
        }
    }

    /**
     * Same creation and null rules as getSnapshotDir, with the Recordings subfolder and no
     * .nomedia marker.
     */
    public static File getRecordingDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getSharedPictureDir(context), galleryId + File.separatorChar + RECORDING_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                return file;
            } else {
                Log.d(TAG, "getRecordingDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                return file;
            } else {
                Log.d(TAG, "getRecordingDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Uses the same timestamp_channel.ext pattern as snapshots, but touches no folder. Pair it
     * with getRecordingPath to place the name.
     */
    public static String generateRecordingFileName(int cameraChannel, String extName) {
        long now = System.currentTimeMillis();
        String fileName = sDateFormat.format(new Date(now)) + "_" + cameraChannel + "." + extName;
        Log.d(TAG, "generateRecordingFileName, generated file name: " + fileName);
        return fileName;
    }

    /**
     * fileName is joined under the recording dir as given; a name containing separators would
     * reach into subfolders.
     */
    public static String getRecordingPath(Context context, String swheartGalleryId, String fileName) {
        File dir = getRecordingDir(context, swheartGalleryId);
        if (dir == null) {
            return null;
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Lives under the shared picture root, next to Recordings. The .nomedia marker is ensured on
     * every call, even when the folder already existed, so thumbnails stay out of galleries.
     */
    public static File getThumbnailDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getSharedPictureDir(context), galleryId + File.separatorChar + THUMBNAIL_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getThumbnailDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getThumbnailDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Returns null only when the thumbnail dir cannot be obtained; the file itself is not created.
     */
    public static String getThumbnailPath(Context context, String galleryId, String fileName) {
        File dir = getThumbnailDir(context, galleryId);
        if (dir == null) {
            return null;
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Maps a full recording path to its thumbnail path by plain text replacement of the folder
     * prefix. For example, <shared>/ABC/Recordings/x.mp4 becomes <shared>/ABC/Thumbnails/x.mp4,
     * keeping the extension. A path without the recording prefix comes back unchanged. Both
     * folders are created as a side effect.
     */
    public static String getCorrespondThumbPath(Context context, String galleryId, String fileName) {
        File recordingFolder = FilePathUtil.getRecordingDir(context, galleryId);
        File thumbFolder = FilePathUtil.getThumbnailDir(context, galleryId);
        if (recordingFolder == null || thumbFolder == null) {
            return null;
        }
        return fileName.replace(recordingFolder.getAbsolutePath(), thumbFolder.getAbsolutePath());
    }

    /**
     * Inverse of getCorrespondThumbPath: it replaces the thumbnail folder prefix with the
     * recording one, and leaves other paths untouched.
     */
    public static String getCorrespondVideoPath(Context context, String galleryId, String fileName) {
        File recordingFolder = FilePathUtil.getRecordingDir(context, galleryId);
        File thumbFolder = FilePathUtil.getThumbnailDir(context, galleryId);
        if (recordingFolder == null || thumbFolder == null) {
            return null;
        }
        return fileName.replace(thumbFolder.getAbsolutePath(), recordingFolder.getAbsolutePath());
    }

    /**
     * Unlike thumbnails, this folder sits under the generic files root rather than the shared
     * picture root, and it is marked with .nomedia.
     */
    public static File getPspImageDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getGenericFilesDir(context), galleryId + File.separatorChar + PRESET_POINT_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getPspImageDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getPspImageDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Example: psp "3" gives pspimage_3.png in the PresetPoints folder.
     */
    public static String getPspImagePath(Context context, String galleryId, String psp) {
        Log.d(TAG, "getPspImagePath, psp=" + psp);
        File dir = getPspImageDir(context, galleryId);
        if (dir == null) {
            return null;
        }
        String fileName = "pspimage_" + psp + ".png";
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Same layout as getPspImageDir, using the Panorama subfolder.
     */
    public static File getPanoramaDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getGenericFilesDir(context), galleryId + File.separatorChar + PANORAMA_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getPanoramaDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getPanoramaDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * App-wide rather than per gallery, so previews of every gallery share this one folder.
     */
    public static File getDevicePreviewDir(Context context) {
        File file = new File(getGenericFilesDir(context), DEVICE_PREVIEW_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getDevicePreviewDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getDevicePreviewDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * The file name is the SHA-256 of the untrimmed id plus "_four_preview.png", so the raw id
     * never appears in the path, and the log masks the id's middle. The returned File is not
     * created. It is null when the folder is missing or the hash is empty.
     */
    public static File getDevicePreview(Context context, String swheartGalleryId) {
        File dir = getDevicePreviewDir(context);
        String identifier = SHA256Util.getSHA256(swheartGalleryId);
        if (dir == null || TextUtils.isEmpty(identifier)) {
            Log.d(TAG, "getDevicePreview, dir is null or identifier is empty, d=" + FuzzyStr.hideMiddle(swheartGalleryId));
            return null;
        }
        String fileName = identifier + "_four_preview.png";
        Log.d(TAG, "getDevicePreview, fileName=" + fileName);
        return new File(dir, fileName);
    }

    /**
     * Per-gallery cache folder under the generic files root, with .nomedia, following the same
     * creation rules.
     */
    public static File getThumbFileUtilDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getGenericFilesDir(context), galleryId + File.separatorChar + THUMB_FILE_UTIL_CACHE_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getThumbFileUtilDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getThumbFileUtilDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Same pattern as getThumbFileUtilDir, using the PluginFileUtilCache subfolder.
     */
    public static File getPluginFileUtilCacheDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getGenericFilesDir(context), galleryId + File.separatorChar + PLUGIN_UTIL_CACHE_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getPluginFileUtilCacheDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getPluginFileUtilCacheDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * App-wide folder that holds the JPEGs written by saveJCameraBitmap.
     */
    public static File getJCameraDir(Context context) {
        File file = new File(getGenericFilesDir(context), J_CAMERA_FOLDER_NAME);

        if (!file.exists()) {
            boolean status = file.mkdirs();

            if (status) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getJCameraDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                markNoMediaFolder(file);
                return file;
            } else {
                Log.d(TAG, "getJCameraDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named picture_<currentTimeMillis>.jpg. It returns
     * the absolute path, or null when the folder cannot be had or writing throws IOException.
     * Try-with-resources closes the stream on the error path as well.
     */
    public static String saveJCameraBitmap(Context context, Bitmap b) {
        long dataTake = System.currentTimeMillis();

        File jpgJCameraDir = getJCameraDir(context);

        if (jpgJCameraDir != null) {
            String jpegName = jpgJCameraDir.getAbsolutePath() + File.separator + "picture_" + dataTake + ".jpg";

            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpegName))) {

                b.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                bos.flush();
                bos.close();

                return jpegName;

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * App-wide folder under the generic files root. No .nomedia marker is written here.
     */
    public static File getSettingsDir(Context context) {
        File file = new File(getGenericFilesDir(context), SETTINGS_FOLDER_NAME);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                return file;
            } else {
                Log.d(TAG, "getSettingsDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                return file;
            } else {
                Log.d(TAG, "getSettingsDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Parent of the per-gallery generic subfolders, such as PresetPoints, Panorama and the caches.
     * It is created the same way but not marked.
     */
    public static File getDeviceGenericFilesDir(Context context, String galleryId) {
        galleryId = trimGalleryId(galleryId);
        File file = new File(getGenericFilesDir(context), galleryId);
        if (!file.exists()) {
            boolean status = file.mkdirs();
            if (status) {
                return file;
            } else {
                Log.d(TAG, "getDeviceGenericFilesDir, mkdirs failed");
                return null;
            }
        } else {
            if (file.isDirectory()) {
                return file;
            } else {
                Log.d(TAG, "getDeviceGenericFilesDir, target exists and is not a directory");
                return null;
            }
        }
    }

    /**
     * Creates an empty marker only if absent. A failure is only logged, so callers still return
     * the folder unmarked.
     */
    private static void markNoMediaFolder(File dir) {
        File nomedia = new File(dir, NO_MEDIA_FILE_NAME);
        if (!nomedia.exists()) {
            try {
                Log.d(TAG, "markNoMediaFolder, nomedia didn't exist, created=" + nomedia.createNewFile());
            } catch (IOException e) {
                Log.e(TAG, "markNoMediaFolder, nomedia create failed, e=" + e.getMessage());
            }
        } else {
            Log.v(TAG, "markNoMediaFolder, nomedia already existed");
        }
    }

    /**
     * Only builds the path and never creates it; the mkdirs calls in the getters create the chain.
     * It resolves to DCIM/HaiqueCameraPro when mounted, else to <internal files>/HaiqueCameraPro.
     */
    public static File getSharedPictureDir(Context context) {
        File dir;
        if (isExternalStorageAvailable()) {
            Log.d(TAG, "getSharedPictureDir, external storage available");

            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir = new File(root, APP_FOLDER_NAME);
        } else {
            Log.d(TAG, "getSharedPictureDir, external storage returned null, fallback to internal");

            dir = new File(context.getFilesDir(), APP_FOLDER_NAME);
        }
        return dir;
    }

    /**
     * Three cases. When mounted and the external files dir exists, it resolves under it. When
     * mounted but that call gives null, it resolves under internal files. When not mounted, it
     * also resolves under internal files. The folder is not created here.
     */
    public static File getGenericFilesDir(Context context) {
        File root;
        File ret;

        if (isExternalStorageAvailable()) {

            Log.d(TAG, "getGenericFilesDir, external storage available");

            // getExternalFilesDir can return null even after the mounted check, hence the second
            // fallback below.
            root = context.getExternalFilesDir(null);

            if (root == null) {
                Log.d(TAG, "getGenericFilesDir, external storage returned null, fallback to internal");
                ret = new File(context.getFilesDir(), APP_FOLDER_NAME);
            } else {
                ret = new File(root, APP_FOLDER_NAME);
            }

        } else {
            Log.d(TAG, "getGenericFilesDir, external storage not available, fallback to internal");
            root = context.getFilesDir();
            ret = new File(root, APP_FOLDER_NAME);
        }
        return ret;
    }

    /**
     * Always uses internal storage, whatever the external state. It returns null for a null
     * context or an empty name. The mkdirs result is only logged, so the returned File may point
     * into a folder that does not exist. The file itself is not created.
     */
    public static File getEucInternalFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        File fileDir = new File(context.getFilesDir(), APP_FOLDER_NAME + File.separatorChar + "EUC");
        if (!fileDir.exists()) {
            boolean status = fileDir.mkdirs();
            Log.d(TAG, "getEucInternalFile, mkdirs=" + status);
        }
        return new File(fileDir, fileName);
    }

}
