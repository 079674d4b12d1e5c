/*
 * Keeps one RawDataProcessor per device ID and play category in a process-wide singleton, and
 * routes play, stop, pause, recording and monitoring requests to them. playDevice reuses, creates
 * or replaces the processor for a key and starts it. Except for cloud video and MP4 transcoding,
 * it also registers the processor's video callback with the SDK video dispatcher so device frames
 * reach it. The two-argument stopPlayDevice is the matching teardown: it removes the entry,
 * unregisters the callback and stops the processor. Methods taking only a device ID act on every
 * cached key containing that ID, so they reach all categories the device is playing.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;

import java.util.concurrent.ConcurrentHashMap;

public class DevicePlayHelper {

    public static final String TAG = "DevicePlayHelper";

    /**
     * Being a ConcurrentHashMap, scanning keySet while entries are added or removed throws no
     * ConcurrentModificationException. A key may still vanish between keySet and get, which is why
     * each loop null-checks the result.
     */
    private ConcurrentHashMap<String, RawDataProcessor> mProcessorCache;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile DevicePlayHelper mInstance;

    private DevicePlayHelper() {
        mProcessorCache = new ConcurrentHashMap<String, RawDataProcessor>();
    }

    public static DevicePlayHelper getInstance() {
        if (mInstance == null) {
            synchronized (DevicePlayHelper.class) {
                if (mInstance == null) {
                    mInstance = new DevicePlayHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 处理开始播放设备码流
     *
     * @param context
     * @param category 播放类型，直播还是云存
     * @param deviceID 序列号
     * @param channel  通道
     * @return
     */
    public boolean playDevice(Context context, Category category, String deviceID, int[] channel, boolean isFishDev, boolean isNvrOrDvr, OnFigureOutFrameListener callback) {
        // Three cases. With no processor yet, one is created. An existing one that matches device,
        // category, channels and fisheye flag is reused, and the method returns true. Any other is
        // unregistered, stopped and replaced. isNvrOrDvr is not part of the match.
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceID, category));
        boolean status = false;
        if (processor == null) {
            processor = new RawDataProcessor(context, deviceID, category, channel, isFishDev, isNvrOrDvr);
            mProcessorCache.put(generaKey(deviceID, category), processor);
        } else if (processor.isSame(deviceID, category, channel, isFishDev)) {
            status = true;
        } else {
            // 如果播放资源和上一次不一样，移除上一次的数据
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceID, processor.getVideoRawDataCallback());
            // Unregistered before stopping, so the dispatcher no longer feeds frames to the old
            // processor.
            processor.stop();
            processor = new RawDataProcessor(context, deviceID, category, channel, isFishDev, isNvrOrDvr);
            mProcessorCache.put(generaKey(deviceID, category), processor);
        }


        // Runs on all three paths, so a reused processor also gets the listener and another start
        // call.
        if (callback != null) {
            processor.registOnFigureOutFrameListener(callback);
        }
        processor.start();
        // 云存和MP4转码不分发视频
        if (category != null && category != Category.CLOUD_VIDEO && category != Category.MP4_TRANS) {
            SdkManager.get().cbDispatcher().videoDispatcher().register(deviceID, processor.getVideoRawDataCallback());
        }
        return status;
    }

    /**
     * 处理开始播放设备码流，并设置音频参数
     */
    public boolean playDevice(Context context, Category category, String deviceID, int[] channel, int audioSampleRate, int audioChannel, int audioSampleBit, boolean isFishDev, boolean isNvrOrDvr, OnFigureOutFrameListener callback) {
        // Same flow as the overload above, but audio parameters are applied only to a newly
        // created processor; a reused one keeps whatever parameters it had.
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceID, category));
        boolean status = false;
        if (processor == null) {
            processor = new RawDataProcessor(context, deviceID, category, channel, isFishDev, isNvrOrDvr);
            processor.setAudioParam(audioSampleRate, audioChannel, audioSampleBit);
            mProcessorCache.put(generaKey(deviceID, category), processor);
        } else if (processor.isSame(deviceID, category, channel, isFishDev)) {
            status = true;
        } else {
            // 如果播放资源和上一次不一样，移除上一次的数据
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceID, processor.getVideoRawDataCallback());
            processor.stop();
            processor = new RawDataProcessor(context, deviceID, category, channel, isFishDev, isNvrOrDvr);
            processor.setAudioParam(audioSampleRate, audioChannel, audioSampleBit);
            mProcessorCache.put(generaKey(deviceID, category), processor);
        }


        if (callback != null) {
            processor.registOnFigureOutFrameListener(callback);
        }
        processor.start();
        // 云存和MP4转码不分发视频
        if (category != null && category != Category.CLOUD_VIDEO && category != Category.MP4_TRANS) {
            SdkManager.get().cbDispatcher().videoDispatcher().register(deviceID, processor.getVideoRawDataCallback());
        }
        return status;
    }

    /**
     * 获取视频数据回调
     *
     * @param category
     * @param deviceID
     * @return
     */
    public OnVideoDataCallback getVideoRawDataCallback(Category category, String deviceID) {
        // Returns null when no processor is cached for this device and category.
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceID, category));
        if (processor != null)
            return processor.getVideoRawDataCallback();
        return null;
    }

    /**
     * Removes the whole processor from the cache, not just the video callback, stopping it and
     * unregistering it from the dispatcher.
     */
    public void removeVideoRawDataCallback(Category category, String deviceID) {
        // Null arguments are ignored, which also keeps generaKey from calling name() on a null
        // category.
        if (category != null && deviceID != null) {
            stopPlayDevice(category, deviceID);
        }
    }

    /**
     * 获取音频数据回调
     *
     * @param category
     * @param deviceID
     * @return
     */
    public OnAudioDataCallback getAudioRawDataCallback(Category category, String deviceID) {
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceID, category));
        if (processor != null)
            return processor.getAudioDataCallback();
        return null;
    }

    /**
     * Like removeVideoRawDataCallback, this tears down the whole processor, video side included,
     * not only audio.
     */
    public void removeAudioRawDataCallback(Category category, String deviceID) {
        if (category != null && deviceID != null) {
            stopPlayDevice(category, deviceID);
        }
    }

    /**
     * 插入音频数据回调（实现插入音频数据回调给上层使用）
     */
    public void insertAudioDataCallback(Category category, String deviceID, int audioTrackSampleRate, OnAudioDataCallback callback) {
        // Does nothing when no processor is cached for the key, so playDevice must have run first.
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceID, category));
        if (processor != null)
            processor.insertAudioDataCallback(category, audioTrackSampleRate, callback);
    }

    /**
     * 停止某个设备某个类型的播放
     *
     * @param category
     * @param deviceID
     * @param callback
     */
    public void stopPlayDevice(Category category, String deviceID, OnFigureOutFrameListener callback) {
        // Only detaches the given listener and the traffic monitor; unlike the two-argument
        // overload, the processor stays cached and is not stopped.
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceID, category));
        if (processor != null) {
            processor.unregistOnFigureOutFrameListener(callback);
            processor.unregistTrafficMonitor();
        }
    }

    /**
     * 处理停止播放设备码流
     *
     * @param category
     * @param deviceID
     */
    public void stopPlayDevice(Category category, String deviceID) {
        // remove rather than get, so a later playDevice for this key creates a fresh processor.
        RawDataProcessor processor = mProcessorCache.remove(generaKey(deviceID, category));
        if (processor != null) {
            // 取消注册视频分发
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceID, processor.getVideoRawDataCallback());
            processor.unregistAll();
            processor.stop();
            processor.unregistTrafficMonitor();
            processor.unregistOnLowFrameRateListener();
        }
    }

    /**
     * The key is deviceID, a dash, then the category's enum name: device "A1" with CLOUD_VIDEO
     * gives "A1-CLOUD_VIDEO". category must be non-null because name() is called on it, while a
     * null deviceID is appended as the text null.
     */
    private String generaKey(String deviceID, Category category) {
        StringBuilder builder = new StringBuilder();

        // 返回拼接字符串
        return builder.append(deviceID).append("-").append(category.name()).toString();
    }


    /**
     * 暂停某个设备正在播放的视频
     *
     * @param deviceId
     */
    public void pause(String deviceId) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            // Matches any key containing deviceId as a substring, so every category this device
            // plays is paused.
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后暂停
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.pause();
                }
            }
        }

    }

    public void resume(String deviceId) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            // Resumes every processor whose key contains deviceId, matching the same way pause
            // does.
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后恢复
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.resume();
                }
            }
        }

    }

    /**
     * 为正在播放的设备开始录制
     *
     * @param deviceId
     * @param filePath
     * @param callback
     */
    public void startRecord(String deviceId, String filePath, OnRecordInitResultCallback callback) {
        // Starts recording on every processor whose key contains the ID, all categories alike,
        // passing the same file path and callback to each.
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            for (String key : mProcessorCache.keySet()) {
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.startRecord(filePath, callback);
                }
            }
        }
    }

    public void startRecord(String deviceId, String filePath, Category category) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            for (String key : mProcessorCache.keySet()) {
                // Narrows the match to keys containing the full device-category key, so only that
                // category records, with no init callback.
                if (key.contains(generaKey(deviceId, category))) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.startRecord(filePath, null);
                }
            }
        }
    }

    public void stopRecord(String deviceId, Category category) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            for (String key : mProcessorCache.keySet()) {
                // Stops recording only for keys containing the device-category key, leaving the
                // device's other categories recording.
                if (key.contains(generaKey(deviceId, category))) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.stopRecord();
                }
            }
        }
    }

    /**
     * 停止某设备所有的录像
     *
     * @param deviceId
     */
    public void stopRecord(String deviceId) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后停止录像
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.stopRecord();
                }
            }
        }
    }

    /**
     * 注册帧率监听
     *
     * @param deviceId
     * @param listener
     */
    public void registLowFrameRateListener(String deviceId, LowFrameRateMonitorHelper.OnLowFrameRateListener listener) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            // The same listener is registered on each matching processor, so one listener can
            // receive reports from several categories of the device.
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后注册帧率监听
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.registOnLowFrameRateListener(listener);
                }
            }
        }
    }

    public void unregistLowFrameRateListener(String deviceId) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            // Clears the low frame rate listener on every processor whose key contains the ID.
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后取消帧率监听
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.unregistOnLowFrameRateListener();
                }
            }
        }
    }

    /**
     * 注册流量监听
     *
     * @param deviceId
     * @param listener
     */
    public void registTrafficMonitor(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            // Like registLowFrameRateListener, the same listener goes to each processor matching
            // the device ID.
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后注册流量监听
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null) {
                        processor.registTrafficMonitor(listener);
                    }
                }
            }
        }
    }

    public void unregistTrafficMonitor(String deviceId) {
        if (deviceId == null)
            return;
        if (mProcessorCache != null) {
            // Clears traffic monitoring on all matching processors; the two-argument
            // stopPlayDevice also clears it when it tears a processor down.
            for (String key : mProcessorCache.keySet()) {
                // 查找到正在播放该ID设备的视频，然后取消流量监听
                if (key.contains(deviceId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if (processor != null)
                        processor.unregistTrafficMonitor();
                }
            }
        }
    }

}
