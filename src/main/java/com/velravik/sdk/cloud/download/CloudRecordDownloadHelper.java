package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one cloud record file on a worker thread and hands it over in chunks, so playback can
 * start before the file is complete. The record is addressed by the signed URL of its file
 * (CloudRecordPlayInfo path); offset skips the start of the file. A record given only by a start
 * time or by a path without host has no file URL here and is reported through onDownFileNull.
 */
public class CloudRecordDownloadHelper {
    private static final int CHUNK_SIZE = 64 * 1024;
    private static final int TIMEOUT_MS = 15000;

    public interface OnDownloadDatasListener {
        /**
         * @param endOfFile  this is the last chunk of the file
         * @param endOfWrite no more data follows from this download
         */
        void onDownloadDatasCallback(String uuid, String fileName, int videoCodec, int audioCodec, byte[] data,
                                     int size, boolean endOfFile, boolean endOfWrite);
    }

    public interface OnDownloadErrorCallback {
        void onDownloadError(Exception e);

        void onDownFileNull();
    }

    private final String mUuid;
    private final int mOffset;
    private final String mUrl;
    private volatile OnDownloadDatasListener mDatasListener;
    private volatile OnDownloadErrorCallback mErrorCallback;
    private final Object mPauseLock = new Object();
    private volatile boolean mPaused;
    private volatile boolean mStopped;
    private Thread mThread;

    public CloudRecordDownloadHelper(Context context, String deviceId, long size, String uuid, boolean headOnly,
                                     CloudRecordStorageType storageType, int offset, String path, boolean autoPlay) {
        mUuid = uuid;
        mOffset = Math.max(offset, 0);
        mUrl = path;
    }

    public CloudRecordDownloadHelper(Context context, String deviceId, long size, String uuid, boolean headOnly,
                                     CloudRecordStorageType storageType, int offset, long startTime, boolean autoPlay) {
        this(context, deviceId, size, uuid, headOnly, storageType, offset, (String) null, autoPlay);
    }

    public CloudRecordDownloadHelper(Context context, String deviceId, long size, String uuid, boolean headOnly,
                                     CloudRecordStorageType storageType, int offset, String path, boolean autoPlay,
                                     boolean keepConnection) {
        this(context, deviceId, size, uuid, headOnly, storageType, offset, path, autoPlay);
    }

    public void setOnDownloadDatasListener(OnDownloadDatasListener listener) {
        mDatasListener = listener;
    }

    public void setOnDownloadErrorCallback(OnDownloadErrorCallback callback) {
        mErrorCallback = callback;
    }

    public synchronized void startDownload() {
        if (TextUtils.isEmpty(mUrl) || !(mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            OnDownloadErrorCallback callback = mErrorCallback;
            if (callback != null) {
                callback.onDownFileNull();
            }
            return;
        }
        mStopped = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "CloudRecordDownload-" + mUuid);
        mThread.start();
    }

    /**
     * Downloads the file again from the start (after the player was reset).
     */
    public synchronized void reStartDownload() {
        stopDownload();
        startDownload();
    }

    /**
     * True when the record continues in a further file; a record here is always one file.
     */
    public boolean isNotContinueFile() {
        return false;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        synchronized (mPauseLock) {
            mPaused = false;
            mPauseLock.notifyAll();
        }
    }

    public synchronized void stopDownload() {
        mStopped = true;
        resume();
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private void download() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (mOffset > 0) {
                connection.setRequestProperty("Range", "bytes=" + mOffset + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                OnDownloadErrorCallback callback = mErrorCallback;
                if (callback != null) {
                    callback.onDownFileNull();
                }
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("cloud record download failed: HTTP " + code);
            }
            in = connection.getInputStream();
            String fileName = fileNameOf(mUrl);
            byte[] buffer = new byte[CHUNK_SIZE];
            byte[] pending = null;
            int pendingSize = 0;
            int len;
            // one chunk is held back so the last one can be marked as the end of the file
            while (!mStopped && (len = readFully(in, buffer)) > 0) {
                waitWhilePaused();
                if (pending != null) {
                    deliver(fileName, pending, pendingSize, false);
                }
                pending = java.util.Arrays.copyOf(buffer, len);
                pendingSize = len;
            }
            if (!mStopped) {
                deliver(fileName, pending == null ? new byte[0] : pending, pendingSize, true);
            }
        } catch (FileNotFoundException e) {
            OnDownloadErrorCallback callback = mErrorCallback;
            if (callback != null) {
                callback.onDownFileNull();
            }
        } catch (IOException e) {
            OnDownloadErrorCallback callback = mErrorCallback;
            if (!mStopped && callback != null) {
                callback.onDownloadError(e);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(String fileName, byte[] data, int size, boolean end) {
        OnDownloadDatasListener listener = mDatasListener;
        if (listener != null) {
            listener.onDownloadDatasCallback(mUuid, fileName, 0, 0, data, size, end, end);
        }
    }

    private void waitWhilePaused() throws InterruptedException {
        synchronized (mPauseLock) {
            while (mPaused && !mStopped) {
                mPauseLock.wait();
            }
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int len = in.read(buffer, total, buffer.length - total);
            if (len < 0) {
                break;
            }
            total += len;
        }
        return total;
    }

    private static String fileNameOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
