/*
 * Routes one device's raw audio and video frames to per-channel DistributeController instances,
 * each wired to its own DecoderHelper, and sends decoded frames back out to registered frame
 * listeners. The SDK delivers frames through the two callback objects returned by
 * getVideoRawDataCallback and getAudioDataCallback. Each callback drops other devices, picks a
 * controller by channel number and hands the data on; video frames also feed the traffic and
 * low-frame-rate monitors. start builds the controllers and stop tears them down, and
 * setAudioParam must come before start for the decoders to get the audio format. Live audio passes
 * through an AudioProcess set up by insertAudioDataCallback, while other categories go straight to
 * the recorder.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;
import com.velravik.video.decode.DecoderHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频数据处理器
 */
public class RawDataProcessor implements OnDecodedDataCallback {
    private String mDeviceId;
    private Category mCategory;
    private Context mContext;
    /**
     * Channel numbers served, and the keys expected in mDistributeController. The first entry is
     * the only channel that pause, resume and recording act on.
     */
    private int[] mChannels;
    private boolean mIsOneChannel;

    /**
     * One controller per channel number. A ConcurrentHashMap lets the data callbacks look up
     * controllers while start or stop change the map.
     */
    private ConcurrentHashMap<Integer, DistributeController> mDistributeController = new ConcurrentHashMap<>();

    private boolean mIsFishDev = false;
    private boolean mIsNvrOrDvr = false;

    private int mAudioSampleRate;
    private int mAudioChannel;
    private int mAudioSampleBit;

    private TrafficMonitorHelper mTrafficMonitorHelper;

    /**
     * External audio sink set by insertAudioDataCallback. It gets raw audio for non-live
     * categories and processed audio for LIVE_VIDEO.
     */
    private OnAudioDataCallback mInsertAudioCallback;
    /**
     * Created only when a non-null callback is inserted with category LIVE_VIDEO. In the live
     * branch of the audio callback, audio is dropped while this is null.
     */
    private AudioProcess mAudioProcess;

    /**
     * 解码帧监听器列表
     */
    private CopyOnWriteArrayList<OnFigureOutFrameListener> mOnFigureOutFrameListenerList;
    /**
     * 视频低帧率监测控制器
     */
    private LowFrameRateMonitorHelper mLowFrameRateMonitorHelper;

    /**
     * The traffic and low-frame-rate helpers are created here so the video callback can feed them
     * from the first frame. No controllers exist until start runs.
     */
    public RawDataProcessor(Context context, String deviceId, Category category,
        int[] channels, boolean isFishDev, boolean isNvrOrDvr) {
        this.mDeviceId = deviceId;
        this.mIsNvrOrDvr = isNvrOrDvr;
        this.mContext = context;
        this.mCategory = category;
        this.mChannels = channels;
        this.mIsFishDev = isFishDev;
        mTrafficMonitorHelper = TrafficMonitorHelper.newTrafficMonitorHelper(context, mDeviceId);
        mLowFrameRateMonitorHelper = new LowFrameRateMonitorHelper(mDeviceId);
        // The alert threshold is 20 and the recovery threshold is 30, each held for 3 in the
        // helper's own units.
        mLowFrameRateMonitorHelper.setAlertLowFrameRate(20);
        mLowFrameRateMonitorHelper.setAlertLastTime(3);
        mLowFrameRateMonitorHelper.setSafeNormalFrameRate(30);
        mLowFrameRateMonitorHelper.setSafeLastTime(3);
    }

    /**
     * These values are only stored. They reach a DecoderHelper when start creates it, so calls
     * after start do not affect decoders already running.
     */
    public void setAudioParam(int sampleRate, int channel, int sampleBit) {
        this.mAudioSampleRate = sampleRate;
        this.mAudioChannel = channel;
        this.mAudioSampleBit = sampleBit;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public Category getCategory() {
        return mCategory;
    }

    public int[] getChannels() {
        return mChannels;
    }

    /**
     * Returns false for a null or empty array. The result decides whether incoming frames are
     * routed to mChannels[0] or by the frame's own channel number.
     */
    public boolean isOneChannel() {
        return mChannels != null && mChannels.length == 1;
    }

    /**
     * Compares device id, category, the channel list element by element, and the fish-device flag,
     * which are the same fields equals uses. A null deviceId never matches.
     */
    public boolean isSame(String deviceId, Category category, int[] channels, boolean isFishDev) {
        return (deviceId != null && deviceId.equals(this.mDeviceId))
            && this.mCategory == category
            && Arrays.equals(channels, this.mChannels)
            && isFishDev == mIsFishDev;
    }

    /**
     * Creates a controller only for a channel in mChannels that has none yet, so repeated calls do
     * not duplicate work. Any controller whose key is not in mChannels is stopped and removed
     * first.
     */
    public void start() {
        if (mDistributeController != null) {
            // 移除已开启却不需要再开启的分发控制器
            for (int key : mDistributeController.keySet()) {
                boolean mark = false;
                for (int channel : mChannels) {
                    if (key == channel) {
                        mark = true;
                        break;
                    }
                }
                if (!mark) {
                    // Removing inside the keySet loop is allowed because ConcurrentHashMap
                    // iterators never throw ConcurrentModificationException.
                    DistributeController controller = mDistributeController.remove(key);
                    controller.stop();
                }
            }

            for (int channel : mChannels) {
                // 开启视频分发
                if (!mDistributeController.containsKey(channel)) {
                    // One DecoderHelper serves as both the data sink and the record-command
                    // handler. That is how startRecord and the audio path reach the decoder
                    // through getOnRecordCmdCallback.
                    DistributeController controller = new DistributeController(mDeviceId, channel);
                    // MP4 转码时音视频数据从不丢弃
                    if (mCategory == Category.MP4_TRANS) {
                        controller.setNeverNotDrop(true);
                    }
                    DecoderHelper decoderHelper = new DecoderHelper(mContext, channel);
                    decoderHelper.setOnDecodedDataCallback(RawDataProcessor.this);
                    decoderHelper.setOutType(mIsFishDev ? 0 : 2);
                    decoderHelper.setAudioParam(mAudioSampleRate, mAudioChannel, mAudioSampleBit);
                    controller.setDistributeCallback(decoderHelper);
                    controller.setOnRecordCmdCallback(decoderHelper);
                    // Speed limiting is on for every category except LIVE_VIDEO, so SDCARD_VIDEO
                    // and MP4_TRANS playback is limited.
                    controller.setIslimitSpeed(mCategory != Category.LIVE_VIDEO);
                    // The controller is put in the map before it runs, so the data callbacks can
                    // find it at once. It is started before its decoder.
                    mDistributeController.put(channel, controller);
                    controller.start();
                    decoderHelper.start();
                }
            }
        }
    }

    /**
     * 暂停分发
     */
    public void pause() {
        if (mDistributeController != null) {
            // Only the controller of the first listed channel is paused; other channels keep
            // distributing.
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                controller.pause();
            }
        }
    }

    /**
     * 恢复分发
     */
    public void resume() {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                controller.resume();
            }
        }
    }

    public void stop() {
        if (mDistributeController != null) {
            // Each controller is removed and then stopped. The final clear covers keys the weakly
            // consistent iterator did not see.
            for (int key : mDistributeController.keySet()) {
                DistributeController controller = mDistributeController.remove(key);
                controller.stop();
            }
            mDistributeController.clear();
        }
    }

    public void startRecord(String recordPath, OnRecordInitResultCallback onRecordInitResultCallback) {
        if (mDistributeController != null) {
            // Recording goes only through the first channel's controller, which passes its current
            // video fps along with the path and result callback. Nothing happens if start has not
            // run.
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                OnRecordCmdCallback onRecordCmdCallback = controller.getOnRecordCmdCallback();
                if (onRecordCmdCallback != null) {
                    onRecordCmdCallback.onStartRecord(recordPath, controller.getVideoFps(), onRecordInitResultCallback);
                }
            }
        }
    }

    public void stopRecord() {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                OnRecordCmdCallback onRecordCmdCallback = controller.getOnRecordCmdCallback();
                if (onRecordCmdCallback != null) {
                    onRecordCmdCallback.onStopRecord();
                }
            }
        }
    }

    /**
     * Reports the second-period total as formatted by TrafficMonitorHelper; for example, 1536
     * bytes gives 1.50KB/s.
     */
    public String getCurrentTraffic() {
        return mTrafficMonitorHelper != null ? mTrafficMonitorHelper.getPrettyTrafficStat(TrafficMonitor.Unit.SECOND)
            : "0B/S";
    }

    /**
     * Creates the list lazily and ignores duplicates, so each listener is called at most once per
     * decoded frame.
     */
    public void registOnFigureOutFrameListener(OnFigureOutFrameListener onFigureOutFrameListener) {
        if (mOnFigureOutFrameListenerList == null) {
            mOnFigureOutFrameListenerList = new CopyOnWriteArrayList<>();
        }
        if (!mOnFigureOutFrameListenerList.contains(onFigureOutFrameListener)) {
            mOnFigureOutFrameListenerList.add(onFigureOutFrameListener);
        }
    }

    public void unregistOnFigureOutFrameListener(OnFigureOutFrameListener onFigureOutFrameListener) {
        if (mOnFigureOutFrameListenerList != null) {
            mOnFigureOutFrameListenerList.remove(onFigureOutFrameListener);
        }
    }

    public void registOnLowFrameRateListener(LowFrameRateMonitorHelper.OnLowFrameRateListener onLowFrameRateListener) {
        if (mLowFrameRateMonitorHelper != null) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(onLowFrameRateListener);
        }
    }

    public void unregistOnLowFrameRateListener() {
        if (mLowFrameRateMonitorHelper != null) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(null);
        }
    }

    /**
     * Starts the helper's once-per-second report. Each report also resets the counters, so
     * getCurrentTraffic then reads only the bytes added since the last tick.
     */
    public void registTrafficMonitor(TrafficMonitorHelper.OnTrafficMonitorListener onTrafficMonitorListener) {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.startMonitor(mDeviceId, onTrafficMonitorListener);
        }
    }

    public void unregistTrafficMonitor() {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.stopMonitor(mDeviceId);
        }
    }

    /**
     * Clears only the frame listeners; the low-frame-rate and traffic listeners stay registered.
     */
    public void unregistAll() {
        if (mOnFigureOutFrameListenerList != null) {
            mOnFigureOutFrameListenerList.clear();
        }
    }

    /**
     * Frames for other devices are ignored. Traffic and frame counting happen before the channel
     * filtering, so frames dropped later still count.
     */
    private OnVideoDataCallback mVideoRawDataCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String deviceID, MsgType msgType, AvData avData) {
            if (deviceID.equals(mDeviceId)) {
                if (mTrafficMonitorHelper != null) {
                    // A null frame counts as zero bytes.
                    mTrafficMonitorHelper.addTrafficStat(System.currentTimeMillis(),
                        avData == null ? 0 : avData.getSize());
                }
                if (mLowFrameRateMonitorHelper != null) {
                    // 添加一个数据帧，LowFrameRateHelper会进行低帧率监测
                    mLowFrameRateMonitorHelper.addFrame(deviceID);
                }
                if (mDistributeController != null) {
                    DistributeController controller;
                    // For a single channel, an NVR or DVR looks up the frame's own channel, so
                    // frames from other channels find no controller and are dropped. Otherwise
                    // every frame that passes the category filter goes to the controller of
                    // mChannels[0]. For example, with channels {3} and LIVE_VIDEO, a frame on
                    // channel 1 is sent to controller 3, while a frame on channel 2 is discarded.
                    if (isOneChannel()) {
                        if (mIsNvrOrDvr) {
                            controller = mDistributeController.get(avData.getCh_no());
                        } else {
                            // 按通道号过滤数据
                            if (mCategory == Category.LIVE_VIDEO) {
                                // LIVE_VIDEO keeps only channel numbers 0 and 1, SDCARD_VIDEO
                                // keeps every other number, and all other categories keep
                                // everything.
                                if (avData.getCh_no() != 1 && avData.getCh_no() != 0) {
                                    return;
                                }
                            } else if (mCategory == Category.SDCARD_VIDEO) {
                                if (avData.getCh_no() == 1 || avData.getCh_no() == 0) {
                                    return;
                                }
                            }
                            controller = mDistributeController.get(mChannels[0]);
                        }
                    } else {
                        // With several channels, the frame's channel number picks the controller
                        // directly, and frames on unlisted channels are dropped.
                        controller = mDistributeController.get(avData.getCh_no());
                    }
                    // A controller that is not running receives nothing, and the frame is not kept
                    // for later.
                    if (controller != null && controller.isRunning()) {
                        controller.sendVideoData(avData);
                    }
                }
            }
        }
    };

    /**
     * Non-live categories pass raw audio straight to the inserted callback and to the chosen
     * controller's record handler. LIVE_VIDEO routes audio through mAudioProcess first.
     */
    private OnAudioDataCallback mAudioDataCallback = new OnAudioDataCallback() {
        @Override
        public void onRecieve(final String deviceID, final MsgType msgType, final AvData avData) {
            if (deviceID.equals(mDeviceId)) {
                if (mCategory != Category.LIVE_VIDEO) {
                    if (mInsertAudioCallback != null) {
                        mInsertAudioCallback.onRecieve(deviceID, msgType, avData);
                    }
                    if (mDistributeController != null) {
                        DistributeController controller;
                        if (isOneChannel()) {
                            // Unlike video, single-channel audio is never filtered by channel
                            // number and always goes to the controller of mChannels[0].
                            controller = mDistributeController.get(mChannels[0]);
                        } else {
                            controller = mDistributeController.get(avData.getCh_no());
                        }
                        if (controller != null && controller.isRunning()) {
                            OnRecordCmdCallback onRecordCmdCallback = controller.getOnRecordCmdCallback();
                            if (onRecordCmdCallback != null) {
                                onRecordCmdCallback.onAudioDataReceive(deviceID, msgType, avData);
                            }
                        }
                    }
                } else {
                    if (mAudioProcess != null) {
                        // The processed-data callback is installed once, on the first live frame.
                        // It captures that call's deviceID and msgType and reuses them for every
                        // later processed frame.
                        if (mAudioProcess.getCallback() == null) {
                            mAudioProcess.setOnAudioDataProcessCallback(new AudioProcess.OnAudioDataProcessed() {
                                @Override
                                public void onAudioDataProcessed(AvData avData) {
                                    // This avData is the processed frame handed back by the
                                    // processor, not the raw frame given to sendAudioData; null
                                    // results are skipped.
                                    if (avData == null) {
                                        return;
                                    }
                                    if (mInsertAudioCallback != null) {
                                        mInsertAudioCallback.onRecieve(deviceID, msgType, avData);
                                    }
                                    if (mDistributeController != null) {
                                        DistributeController controller;
                                        if (isOneChannel()) {
                                            controller = mDistributeController.get(mChannels[0]);
                                        } else {
                                            controller = mDistributeController.get(avData.getCh_no());
                                        }
                                        if (controller != null && controller.isRunning()) {
                                            OnRecordCmdCallback onRecordCmdCallback =
                                                controller.getOnRecordCmdCallback();
                                            if (onRecordCmdCallback != null) {
                                                onRecordCmdCallback.onAudioDataReceive(deviceID, msgType, avData);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        // Every live frame is handed to the processor, and output reaches the
                        // sinks only through the callback above.
                        mAudioProcess.sendAudioData(avData);
                    }
                }
            }
        }
    };

    public synchronized OnVideoDataCallback getVideoRawDataCallback() {
        return mVideoRawDataCallback;
    }

    public OnAudioDataCallback getAudioDataCallback() {
        return mAudioDataCallback;
    }

    /**
     * A null callback stops and discards the processor. A callback different from the current one
     * stops the old processor and, for LIVE_VIDEO, starts a fresh one that drops old data and runs
     * at audioTrackSampleRate. Passing the same callback again keeps the current processor. The
     * category argument, not mCategory, decides whether a processor is built, while the audio
     * callback branches on mCategory.
     */
    public void insertAudioDataCallback(Category category, int audioTrackSampleRate,
        OnAudioDataCallback audioDataCallback) {
        if (audioDataCallback == null) {
            if (mAudioProcess != null) {
                mAudioProcess.stop();
            }
            mAudioProcess = null;
        } else {
            if (audioDataCallback != mInsertAudioCallback) {
                if (mAudioProcess != null) {
                    mAudioProcess.stop();
                }
                if (category == Category.LIVE_VIDEO) {
                    mAudioProcess = new AudioProcess();
                    mAudioProcess.setDropOldData(true);
                    mAudioProcess.setSampleRate(audioTrackSampleRate);
                    mAudioProcess.start();
                }
            }
        }
        mInsertAudioCallback = audioDataCallback;
    }

    /**
     * Called by each channel's DecoderHelper. The method is synchronized, so frames from several
     * channels reach the listeners one at a time. It walks a snapshot of the copy-on-write list,
     * so a listener may unregister during the call without changing this pass. Every listener gets
     * the same data buffer in turn.
     */
    @Override
    public synchronized void onDecodedData(int channelNo, long timeStamp, int intoType, int outType, ByteBuffer data,
        int width, int height) {
        if (mOnFigureOutFrameListenerList != null) {
            for (Iterator<OnFigureOutFrameListener> iterator = mOnFigureOutFrameListenerList.iterator();
                iterator.hasNext(); ) {
                OnFigureOutFrameListener onFigureOutFrameListener = iterator.next();
                onFigureOutFrameListener
                    .onFigureOutFrame(mDeviceId, channelNo, intoType, outType, data, timeStamp, width, height);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof RawDataProcessor) {
            RawDataProcessor rawDataProcessor = (RawDataProcessor) o;
            // Two processors whose device id is null are equal only when they are the same
            // instance.
            return Arrays.equals(rawDataProcessor.mChannels, this.mChannels)
                && rawDataProcessor.mCategory == this.mCategory
                && (rawDataProcessor.mDeviceId != null && rawDataProcessor.mDeviceId.equals(this.mDeviceId))
                && rawDataProcessor.mIsFishDev == this.mIsFishDev;
        }
        return false;
    }

}
