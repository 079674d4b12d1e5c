package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Downloads a cloud record on a worker thread and hands it over in chunks, so playback can start
 * before a file is complete. A record is either one file, given by its signed URL or by a path
 * relative to the device's server (GetDeviceServers gives the host), or the files of a message
 * clip, given by the message's start time: their signed URLs come from GetMsgSecurityTokens, and
 * one file is downloaded at a time (isNotContinueFile, reStartDownload). offset skips the start
 * of each file; size is the file's length, so the download knows its end; headOnly fetches only
 * the first chunk.
 */
public class CloudRecordDownloadHelper {
    /**
     * Each delivery carries at most 65536 bytes.
     */
    private static final int CHUNK_SIZE = 64 * 1024;
    private static final int TIMEOUT_MS = 15000;
    private static final int REQUEST_ID = 1006;
    /** GetMsgSecurityTokens type that signs a message's clip (1 signs its snapshot). */
    private static final int MSG_TOKEN_CLIP = 2;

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

    private final String mDeviceId;
    private final String mUuid;
    private final int mOffset;
    private final long mSize;
    private final boolean mHeadOnly;
    private final String mPath;
    private final long mStartTime;
    /** The record's files (URL and size), found on the first download. */
    private final List<String> mUrls = new ArrayList<>();
    private final List<Long> mSizes = new ArrayList<>();
    private int mFileIndex;
    /**
     * Set only once a file's last chunk is delivered. It is volatile because the worker writes it
     * and callers read it.
     */
    private volatile boolean mFileDone;
    private volatile OnDownloadDatasListener mDatasListener;
    private volatile OnDownloadErrorCallback mErrorCallback;
    private final Object mPauseLock = new Object();
    private volatile boolean mPaused;
    /** Counts the downloads started and stopped: a download runs while it holds the current count. */
    private volatile int mGeneration;
    private Thread mThread;

    /**
     * Path form: path is a full http(s) URL, or a path relative to the device's server.
     */
    public CloudRecordDownloadHelper(Context context, String deviceId, long size, String uuid, boolean headOnly,
                                     CloudRecordStorageType storageType, int offset, String path, boolean autoPlay) {
        this(deviceId, size, uuid, headOnly, offset, path, 0);
    }

    /**
     * Message clip form: the files come from startTime.
     */
    public CloudRecordDownloadHelper(Context context, String deviceId, long size, String uuid, boolean headOnly,
                                     CloudRecordStorageType storageType, int offset, long startTime, boolean autoPlay) {
        this(deviceId, size, uuid, headOnly, offset, null, startTime);
    }

    public CloudRecordDownloadHelper(Context context, String deviceId, long size, String uuid, boolean headOnly,
                                     CloudRecordStorageType storageType, int offset, String path, boolean autoPlay,
                                     boolean keepConnection) {
        this(context, deviceId, size, uuid, headOnly, storageType, offset, path, autoPlay);
    }

    private CloudRecordDownloadHelper(String deviceId, long size, String uuid, boolean headOnly, int offset,
                                      String path, long startTime) {
        mDeviceId = deviceId;
        mSize = size;
        mUuid = uuid;
        mHeadOnly = headOnly;
        // An offset below 0 counts as 0; a null path selects the message clip form.
        mOffset = Math.max(offset, 0);
        mPath = path;
        mStartTime = startTime;
    }

    public void setOnDownloadDatasListener(OnDownloadDatasListener listener) {
        mDatasListener = listener;
    }

    public void setOnDownloadErrorCallback(OnDownloadErrorCallback callback) {
        mErrorCallback = callback;
    }

    public synchronized void startDownload() {
        // Captured so a later start or stop, which bumps mGeneration, makes this worker stop
        // delivering. The file index is captured as well, so a later change does not move a
        // running download.
        final int generation = ++mGeneration;
        final int fileIndex = mFileIndex;
        mFileDone = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (findFiles()) {
                        download(generation, mUrls.get(fileIndex), mSizes.get(fileIndex));
                    } else if (generation == mGeneration) {
                        fileNull();
                    }
                } catch (RuntimeException e) {
                    // the platform refused the token or server call
                    error(generation, e);
                }
            }
        }, "CloudRecordDownload-" + mUuid);
        mThread.start();
    }

    /**
     * Downloads the next file of the record once the current one is complete (isNotContinueFile),
     * else the current file again from its start (after the player was reset).
     */
    public synchronized void reStartDownload() {
        // Read before startDownload clears mFileDone, otherwise the next file would never be
        // chosen.
        boolean next = isNotContinueFile();
        stopDownload();
        if (next) {
            mFileIndex++;
        }
        startDownload();
    }

    /**
     * True when the file just downloaded is complete and the record continues in a further file.
     */
    public boolean isNotContinueFile() {
        // A headOnly download never moves on to a further file.
        return mFileDone && !mHeadOnly && mFileIndex + 1 < mUrls.size();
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
        // Bumping the generation ends the running worker at its next check. Resuming wakes a
        // paused worker so it can see the new generation and exit.
        mGeneration++;
        resume();
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /** Finds the record's files once: false when it has none. */
    private boolean findFiles() {
        // Locked so two workers cannot fill the lists twice. The lists are found once and kept
        // across restarts and files.
        synchronized (mUrls) {
            if (!mUrls.isEmpty()) {
                return true;
            }
            if (mPath == null) {
                // A blocking call, made only on the worker thread.
                GetMsgSecurityTokensResult result = CloudService.getService()
                        .getMsgSecurityTokens(REQUEST_ID, mDeviceId, mStartTime, MSG_TOKEN_CLIP).toBlocking().first();
                List<MsgSecurityToken> tokens = result.getMsgSecurityTokens();
                for (MsgSecurityToken token : tokens == null ? Collections.<MsgSecurityToken>emptyList() : tokens) {
                    for (SignInfo sign : token.getSign_info() == null ? Collections.<SignInfo>emptyList() : token.getSign_info()) {
                        // Only signatures with ret_code 0 become files. Each URL is prefix + name
                        // + suffix + sign, and its size goes in at the same index of mSizes.
                        if (sign.getRet_code() == 0) {
                            mUrls.add(token.getUrl_prefix() + sign.getName() + token.getUrl_suffix() + sign.getSign());
                            mSizes.add(sign.getSize());
                        }
                    }
                }
            } else if (mPath.startsWith("http://") || mPath.startsWith("https://")) {
                mUrls.add(mPath);
                mSizes.add(mSize);
            } else if (!TextUtils.isEmpty(mPath) && !TextUtils.isEmpty(mDeviceId)) {
                // a path such as clips/... is relative to the server that keeps the device's files
                CloudService.getService().getDeviceServers(REQUEST_ID, Collections.singletonList(mDeviceId))
                        .toBlocking().first();
                String server = CloudService.getService().getDeviceServerPath(mDeviceId);
                if (server != null) {
                    mUrls.add("https://" + server + (server.endsWith("/") ? "" : "/")
                            + (mPath.startsWith("/") ? mPath.substring(1) : mPath));
                    mSizes.add(mSize);
                }
            }
            return !mUrls.isEmpty();
        }
    }

    private void download(int generation, String url, long size) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // bytes wanted from the offset on: the rest of the file, or its first chunk (headOnly)
            long wanted = size > 0 ? size - mOffset : -1;
            if (mHeadOnly) {
                wanted = wanted < 0 ? CHUNK_SIZE : Math.min(wanted, CHUNK_SIZE);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (mOffset > 0 || wanted > 0) {
                // Offset 1000 with 65536 wanted sends "bytes=1000-66535". An unknown size sends
                // the open "bytes=1000-". Offset 0 with an unknown size sends no header.
                connection.setRequestProperty("Range", "bytes=" + mOffset + "-" + (wanted > 0 ? mOffset + wanted - 1 : ""));
            }
            int code = connection.getResponseCode();
            // A missing file is reported as an empty record, not as an error.
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                fileNull();
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("cloud record download failed: HTTP " + code);
            }
            in = connection.getInputStream();
            String fileName = fileNameOf(url);
            byte[] buffer = new byte[CHUNK_SIZE];
            byte[] pending = null;
            long read = 0;
            int len;
            // with no known length one chunk is held back, so the last one can be marked as the end
            while (generation == mGeneration && (wanted < 0 || read < wanted)
                    && (len = readFully(in, buffer, wanted < 0 ? buffer.length : (int) Math.min(buffer.length, wanted - read))) > 0) {
                // A pause holds the worker after a chunk is read and before it is delivered.
                waitWhilePaused(generation);
                read += len;
                if (pending != null) {
                    deliver(fileName, pending, false);
                }
                // Copied because the next read reuses the buffer. The previous chunk goes out only
                // once this one arrives, so the last chunk is always the one marked as the end.
                pending = java.util.Arrays.copyOf(buffer, len);
                if (wanted >= 0 && read >= wanted) {
                    break;
                }
            }
            // A stale download delivers nothing more, not even an error.
            if (generation != mGeneration) {
                return;
            }
            // A file shorter than its known length is an error, not an end.
            if (wanted > 0 && read < wanted) {
                throw new IOException("cloud record file ended after " + read + " of " + wanted + " bytes");
            }
            // Set before the last delivery so a listener that calls isNotContinueFile or
            // reStartDownload from the callback sees the file as complete.
            mFileDone = true;
            // An empty file still delivers an empty last chunk that marks the end.
            deliver(fileName, pending == null ? new byte[0] : pending, true);
        } catch (FileNotFoundException e) {
            fileNull();
        } catch (IOException e) {
            error(generation, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; nothing more is delivered.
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

    private void error(int generation, Exception e) {
        OnDownloadErrorCallback callback = mErrorCallback;
        // Errors from a stopped or replaced download are dropped.
        if (generation == mGeneration && callback != null) {
            callback.onDownloadError(e);
        }
    }

    private void fileNull() {
        OnDownloadErrorCallback callback = mErrorCallback;
        if (callback != null) {
            callback.onDownFileNull();
        }
    }

    private void deliver(String fileName, byte[] data, boolean end) {
        OnDownloadDatasListener listener = mDatasListener;
        if (listener != null) {
            // The codecs are always 0, and endOfFile and endOfWrite always carry the same value.
            listener.onDownloadDatasCallback(mUuid, fileName, 0, 0, data, data.length, end, end);
        }
    }

    private void waitWhilePaused(int generation) throws InterruptedException {
        synchronized (mPauseLock) {
            // The loop also ends once the generation moves on, so stopDownload can release a
            // paused worker.
            while (mPaused && generation == mGeneration) {
                mPauseLock.wait();
            }
        }
    }

    /**
     * Blocks until max bytes are read or the stream ends, so it returns fewer only at the end. A
     * return of 0 ends the download loop.
     */
    private static int readFully(InputStream in, byte[] buffer, int max) throws IOException {
        int total = 0;
        while (total < max) {
            int len = in.read(buffer, total, max - total);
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
