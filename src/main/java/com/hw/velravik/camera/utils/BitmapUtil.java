package com.hw.velravik.camera.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Bitmap helpers for thumbnails and picked pictures.
 */
public class BitmapUtil {
    /** Thumbnails are kept at most this wide. */
    private static final int MAX_THUMB_WIDTH = 640;

    /**
     * A new bitmap no wider than MAX_THUMB_WIDTH, keeping the aspect ratio. The source is never
     * returned, so the caller may recycle it.
     */
    public static Bitmap compressScale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > MAX_THUMB_WIDTH) {
            // The integer scale keeps the aspect ratio, so 1920x1080 becomes 640x360. max(1, ...)
            // stops a very wide, short image from reaching height 0, which createScaledBitmap
            // rejects.
            height = Math.max(1, height * MAX_THUMB_WIDTH / width);
            width = MAX_THUMB_WIDTH;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may hand back the source itself when the size is unchanged. Copying
        // keeps the promise that the result is a separate bitmap.
        if (scaled == bitmap) {
            scaled = bitmap.copy(bitmap.getConfig(), false);
        }
        return scaled;
    }

    /**
     * The file path of a picked picture: file URIs give their path; media documents and content
     * URIs are looked up in the media store. Null when the path cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // document ids look like "image:42"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // An id not of the form type:id cannot be looked up.
            if (split.length == 2) {
                // Only the part after the colon is used, passed as a selection argument against
                // the images table.
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when no row matches or the provider
     * rejects the query.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
