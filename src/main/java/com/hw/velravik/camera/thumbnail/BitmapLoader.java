/*
 * Two-level bitmap cache keyed by the SHA-256 of a URL string: an in-memory LruCache sized in
 * bitmap bytes, and a DiskLruCache of PNG-compressed bitmaps in a "bitmap" cache directory.
 * getInstance builds one process-wide instance lazily, and the disk layer is enabled only if it
 * could be opened. Writes go straight to disk. A disk read decodes a down-sampled bitmap and
 * copies it into memory, so memory hits only follow a disk read. Disk methods throw on the main
 * thread, and close tears both layers down, after which the disk methods return early.
 */
package com.hw.velravik.camera.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;

import androidx.collection.LruCache;

import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.SHA256Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {
    private static final String TAG = "BitmapLoader";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BitmapLoader bitmapLoader = null;

    /**
     * 1024*1024*200 = 209,715,200 bytes, which fits in int before it is widened to long; the disk
     * cache opens only when usable space exceeds this.
     */
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 200;
    /**
     * The same index is used for the write stream in put and the read stream in get, so both
     * address the same slot of an entry.
     */
    private static final int DISK_CACHE_INDEX = 0;

    private DiskLruCache mDiskLruCache;
    private ImageResizer mImageResizer = new ImageResizer();
    /**
     * Guards every disk method. It stays false when space was too low or open threw, and close
     * resets it.
     */
    private boolean mIsDiskLruCacheCreated = false;
    private LruCache<String, Bitmap> mMemoryCache;

    private BitmapLoader(Context context) {
        // 设置内存缓存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the heap limit in bytes, matching sizeOf, which counts bitmap bytes; for
        // example, a 256 MiB limit gives 33,554,432 bytes.
        int cacheSize = maxMemory / 8;
        LogUtil.e("BitmapLoader", "memory cache size:" + cacheSize + "Bytes");
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            }
        };

        // 设置磁盘缓存
        File diskCacheDir = FileUtils.getDiskCacheDir(context, "bitmap");
        // File.getUsableSpace returns 0 for a path that does not exist, so the directory must
        // exist before the space check or the disk cache would never open.
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        // With 200 MiB or less free, the disk layer is left unopened and every disk call becomes a
        // no-op.
        if (getUsableSpace(diskCacheDir) > DISK_CACHE_SIZE) {
            try {
                mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
                mIsDiskLruCacheCreated = true;
            } catch (IOException e) {
                mIsDiskLruCacheCreated = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * The unsynchronized first check keeps later calls lock-free. The context is only used on
     * first creation and ignored afterwards.
     */
    public static BitmapLoader getInstance(Context context) {
        if (bitmapLoader == null) {
            synchronized (BitmapLoader.class) {
                if (bitmapLoader == null) {
                    bitmapLoader = new BitmapLoader(context);
                }
            }
        }
        return bitmapLoader;
    }

    /**
     * memory cache:
     */

    /**
     * 判断内存缓存中是否包含bitmap
     */
    public boolean containsBitmapFromMemoryCache(String url) {
        String key = hashKeyFromUrl(url);
        Bitmap bitmap = mMemoryCache.get(key);
        return bitmap != null;
    }

    /**
     * 内存缓存中添加bitmap
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {//这里不要加url
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 从内存中读取bitmap
     */
    public Bitmap getBitmapFromMemoryCache(String url) {
        String key = hashKeyFromUrl(url);
        return mMemoryCache.get(key);
    }

    /**
     * disk cache:
     */

    /**
     * 往磁盘缓存中添加bitmap
     */
    public void putBitmapToDiskCache(String url, Bitmap bitmap) {
        // Disk I/O and PNG compression block the thread, so main-thread calls fail fast with a
        // RuntimeException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("不应该在UI线程putBitmapFromDiskCache");
        }
        if (!mIsDiskLruCacheCreated) {
            return;
        }
        String key = hashKeyFromUrl(url);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream bos = null;
        try {
            editor = mDiskLruCache.edit(key);
            if (editor == null) {
                LogUtil.e(TAG, url + "->putBitmapToDiskCache:editor is null");
                return;
            }
            bos = new BufferedOutputStream(editor.newOutputStream(DISK_CACHE_INDEX));
            try {
                // PNG is lossless, so the quality of 100 has no effect. Commit publishes the entry
                // only when compression succeeded; otherwise abort discards it.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                    editor.commit();//success
                    LogUtil.e(TAG, url + "->putBitmapToDiskCache:" + "success");
                } else {
                    editor.abort();//error
                    LogUtil.e(TAG, url + "->putBitmapToDiskCache:" + "compress failed");
                }
            } finally {
                // Runs after commit or abort, and before any IOException reaches the outer catch.
                bos.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, url + "->putBitmapToDiskCache:" + e.toString());
            // On any IOException, an opened edit is aborted, and failures from abort itself are
            // ignored.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                }
            }
        }
    }

    /**
     * 从磁盘缓存中获得bitmap
     */
    public Bitmap getBitmapFromDiskCache(String url, int reqWidth, int reqHeight) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("不应该在UI线程getBitmapFromDiskCache");
        }
        if (!mIsDiskLruCacheCreated) {
            return null;
        }
        String key = hashKeyFromUrl(url);
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            // A null snapshot means no readable entry for this key, so there is nothing to decode.
            snapshot = mDiskLruCache.get(key);
            if (snapshot == null) {
                LogUtil.e(TAG, url + "->getBitmapFromDiskCache:snapshot is null");
                return null;
            }
            // The cast exposes the FileDescriptor, letting ImageResizer decode straight from the
            // file at the requested width and height.
            FileInputStream fis = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
            if (fis != null) {
                FileDescriptor fd = fis.getFD();
                if (fd != null) {
                    bitmap = mImageResizer.decodeSampledBitmapFromFileDescriptor(fd, reqWidth, reqHeight);
                }
                if (bitmap != null) {
                    LogUtil.e(TAG, url + "->getBitmapFromDiskCache:" + "bitmap is " + "width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
                    // 从磁盘读取后补充到内存缓存
                    addBitmapToMemoryCache(key, bitmap);
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, url + "->getBitmapFromDiskCache:" + e.toString());
        } finally {
            // Closing in finally releases the snapshot whether decoding succeeded, produced null
            // or threw.
            if (snapshot != null) {
                snapshot.close();
            }
        }
        // Null when the disk layer is off, the entry is missing, decoding failed or an IOException
        // occurred.
        return bitmap;
    }

    /**
     * 获得文件系统中的可用空间
     */
    public long getUsableSpace(File path) {
        // File.getUsableSpace is available from API 9; older releases fall back to StatFs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        // Casting before multiplying avoids int overflow: 4,096-byte blocks times 1,000,000 free
        // blocks is 4,096,000,000, beyond int range.
        return (long) stats.getBlockSize() * stats.getAvailableBlocks();
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private String hashKeyFromUrl(String url) {
        // Turns any URL into a fixed-length key, shared by the memory and disk layers.
        return SHA256Util.sha256(url);
    }

    /**
     * Evicts and drops the memory cache, then closes the disk cache and clears the flag so disk
     * calls return early. The singleton field itself stays assigned.
     */
    public void close() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            mMemoryCache = null;
        }
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDiskLruCache = null;
            mIsDiskLruCacheCreated = false;
        }
    }
}
