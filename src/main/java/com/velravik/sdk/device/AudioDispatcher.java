/*
 * Receives audio frames from native code, buffers them, decodes any that are not PCM into PCM on a
 * background thread, and hands each frame to the listeners registered for its device id. The
 * native callback built in the constructor writes each frame into an AudioBufferManager and starts
 * the decode loop on first use. DecodeThread.run polls that buffer on a single-thread executor,
 * decodes, and calls dispatchAudioCb, which notifies every listener of the frame's device. The
 * management methods are synchronized and share the listener map with dispatch. When the last
 * listener on any device is removed, stop ends the loop, and a later register submits it again.
 */
package com.velravik.sdk.device;

import android.os.Environment;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.buffer.AudioBufferManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AudioDispatcher implements ICallback<OnAudioDataCallback> {

    private static final String TAG = "AudioDispatcher";
    /**
     * Names executor threads AudioDispatcher#0, AudioDispatcher#1 and so on; the factory is
     * static, so the counter is shared by every instance.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private OnAudioDataCallback mCallback;
    /**
     * Maps a device id to its listener list; the lists are CopyOnWriteArrayList, so dispatch
     * iterates a snapshot while register and unregister change them.
     */
    private volatile Map<String, List<OnAudioDataCallback>> audioCbCache;

    private DecodeThread mDecodeThread;
    private long mLastFrameTime = -1;
    private long mLastReadTime = -1;

    /**
     * Hands frames from the native callback thread to the decode thread; one buffer serves every
     * device.
     */
    private volatile AudioBufferManager stretchBuffer;

    private volatile ArrayBlockingQueue<MediaDataPacket> buffer;

    private boolean isSilence;

    AudioDispatcher(DeviceManager deviceManager) {
        this.audioCbCache = new ConcurrentHashMap<>();
        this.stretchBuffer = new AudioBufferManager();

        // A single worker thread means runs of the decode loop never overlap: a run submitted
        // while an older one is still exiting waits behind it.
        final ExecutorService pool = Executors.newSingleThreadExecutor(THREADFACTORY);


        mCallback = new OnAudioDataCallback() {
            @Override
            public void onRecieve(String deviceId, MsgType type, AvData data) {
                // The decode loop is created on the first frame received, not in the constructor
                // or in register.
                if (mDecodeThread == null) {
                    mDecodeThread = new DecodeThread(pool);
                    mDecodeThread.start();
                }
                // The standard frame delay comes from the first frame after construction or after
                // each register call, using that frame's codec and size.
                if (!stretchBuffer.hasInitStandardFrameDelay()) {
                    stretchBuffer.initStandardFrameDelay(data.getData_code(), data.getSize());
                }
                stretchBuffer.write(new MediaDataPacket(deviceId, type, data));
            }
        };

        deviceManager.native_registerAudioDataCallback(mCallback);
    }

    @Override
    public synchronized void register(String deviceId, OnAudioDataCallback callback) {
        if (audioCbCache == null) {
            audioCbCache = new ConcurrentHashMap<>();
        }

        //重新订阅则重置标准帧延时
        if (stretchBuffer != null) {
            stretchBuffer.resetStandardFrameDelay();
        }

        List<OnAudioDataCallback> callbacks = audioCbCache.get(deviceId);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
            audioCbCache.put(deviceId, callbacks);
        }
        // contains compares with equals, so a listener already present is not added a second time.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // Resubmits a loop that stop ended; isAlive is false only after stop, because the
        // DecodeThread constructor sets it to true.
        if (mDecodeThread != null && !mDecodeThread.isAlive) {
            mDecodeThread.start();
        }
    }

    @Override
    public synchronized void unregister(String deviceId, OnAudioDataCallback callback) {
        if (audioCbCache == null) return;
        List<OnAudioDataCallback> callbacks = audioCbCache.get(deviceId);
        if (callbacks != null && !callbacks.isEmpty()) {
            int index = -1;
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i) == callback) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                callbacks.remove(index);
            }
        }
        // stop checks every device, so the loop keeps running while any device still has a
        // listener.
        stop();
    }

    private synchronized void stop() {
        boolean noOneSubscribe = true;
        if (audioCbCache != null && audioCbCache.values() != null) {
            for (List<OnAudioDataCallback> callbacks : audioCbCache.values()) {
                if (!callbacks.isEmpty()) {
                    noOneSubscribe = false;
                    break;
                }
            }
        }
        if (noOneSubscribe) {
            // stop only clears the flag, so the loop exits at its next check, after the frame in
            // progress.
            if (mDecodeThread != null && mDecodeThread.isAlive) {
                mDecodeThread.stop();
            }
        }
    }

    @Override
    public synchronized void unregisterAll(String deviceId) {
        if (audioCbCache == null) return;
        List<OnAudioDataCallback> callbacks = audioCbCache.remove(deviceId);
        if (callbacks != null) {
            if (!callbacks.isEmpty()) callbacks.clear();
        }
        stop();
    }

    @Override
    public synchronized int getCallbacksCount(String deviceId) {
        if (audioCbCache == null || audioCbCache.isEmpty()) return 0;
        List<OnAudioDataCallback> callbacks = audioCbCache.get(deviceId);
        if (callbacks != null) {
            return callbacks.size();
        }
        return 0;
    }

    @Override
    public synchronized void unregisterEveryThing() {
        LogTool.logCmd("unregisterEveryThing ");
        // The key set of a ConcurrentHashMap can be iterated while unregisterAll removes entries;
        // its iterator does not throw on concurrent change.
        Set<String> keys = audioCbCache.keySet();
        for (String deviceId : keys) {
            unregisterAll(deviceId);
        }
    }

    @Override
    public synchronized boolean containCallback(String deviceId, OnAudioDataCallback callback) {
        if (audioCbCache == null) return false;

        List<OnAudioDataCallback> callbacks = audioCbCache.get(deviceId);
        if (callbacks == null || callbacks.isEmpty()) {
            return false;
        }

        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i) == callback) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the decode thread and holds the dispatcher lock during listener calls, so a slow
     * listener delays register and unregister.
     */
    private synchronized void dispatchAudioCb(String deviceId, MsgType msgType, AvData avData) {
        if (audioCbCache == null) return;
        List<OnAudioDataCallback> callbacks = audioCbCache.get(deviceId);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (OnAudioDataCallback callback : callbacks) {
                if (callback == null) continue;
                callback.onRecieve(deviceId, msgType, avData);
            }
        } else {
            // With no listener for this frame's device, the timing marks are reset to -1 and the
            // shared buffer is cleared.
            mLastFrameTime = -1;
            mLastReadTime = -1;
            stretchBuffer.clear();
        }
    }

    /**
     * A Runnable, not a Thread: start submits it to the executor and stop only clears the flag, so
     * the same object can be submitted again after it exits.
     */
    private class DecodeThread implements Runnable {
        public volatile boolean isAlive = false;
        private ExecutorService mThreadPool;
        private AudioCodec mDecoder;

        public DecodeThread(ExecutorService threadPool) {
            this.isAlive = true;
            mThreadPool = threadPool;
            mDecoder = new AudioCodec();
        }

        public synchronized void start() {
            if (mThreadPool != null) {
                isAlive = true;
                mThreadPool.execute(this);
            }
        }

        public void stop() {
            isAlive = false;
        }

        @Override
        public void run() {

            // isAlive is volatile, so a stop made on another thread is seen at the next loop
            // check.
            while (isAlive) {
                // Sleeps 15 ms when the buffer is empty, and 1 ms when read returns null from a
                // buffer that is not empty.
                if (!stretchBuffer.isEmpty()) {
                    MediaDataPacket packet = stretchBuffer.read();
                    if (packet == null) {
                        try {
                            Thread.sleep(1);
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    AvData avData = packet.data;
                    // PCM frames skip decoding and are dispatched as received.
                    if (avData.getData_code() != DataCode.PCM) {
                        int srcLen = avData.getSize();
                        byte[] destBuff;
                        // AAC output gets a fixed 10000 bytes; other codecs get four times the
                        // input plus one, so a 160-byte frame gets 641 bytes.
                        if (avData.getData_code() == DataCode.AAC) {
                            destBuff = new byte[10000];
                        } else {
                            destBuff = new byte[srcLen * 4 + 1];
                        }
                        // The decoder is opened on first use of each codec value; the result of
                        // openDecoder is only logged, and decode is still attempted.
                        if (!mDecoder.isDecoderInited(avData.getData_code().intVal())) {
                            boolean supportCode = mDecoder.openDecoder(avData.getData_code().intVal());
                            LogTool.logData("DecodeThread support " + avData.getData_code() + " " + supportCode);
                        }
                        int pcmLen = mDecoder.decode(avData.getData(), srcLen, destBuff);
                        // A -1 result drops the frame without dispatch.
                        if (pcmLen == -1)
                            continue;
                        // Trims the output to the decoded length, so the array length matches the
                        // size set below.
                        byte[] pcm = Arrays.copyOf(destBuff, pcmLen);

                        // The frame object is rewritten in place as PCM before listeners see it.
                        avData.setSize(pcmLen);
                        avData.setData(pcm);
                        avData.setData_code(DataCode.PCM);
                    }
                    dispatchAudioCb(packet.devId, packet.type, avData);
                } else {
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    public void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
    }

    public boolean isSilence() {
        return this.isSilence;
    }

    /**
     * Appends the bytes to a file of the given name in external storage, opening and closing the
     * stream on each call; errors are printed, not rethrown.
     */
    private void savePcmToFile(byte[] buffer, String fileName) {
        try {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            File saveFile = new File(sdCardDir, fileName);
            FileOutputStream outStream = new FileOutputStream(saveFile, true);
            outStream.write(buffer);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
