/*
 * Wraps a native playback engine for cloud recordings. init prepares it, playByVideoRaw starts
 * handing output to the caller's video and audio receivers, writeDataBytes feeds recorded packets
 * in, and stop and uninit shut it down. The session field gates most calls: methods that check it
 * do nothing, or return -1, while it is 0. Errors, end of playback and played-time updates come
 * back from the native library through the private callback methods, which pass them to listeners
 * set beforehand.
 */
package com.velravik.video.jni;

import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CloudPlayback {

    /**
     * Nonzero while a native session exists. Java code here only ever sets it back to 0, in
     * uninit, so any nonzero value comes from the native side.
     */
    public long session;
    /**
     * Held weakly, so a listener the caller does not keep referenced elsewhere can be
     * garbage-collected, and its callbacks are then skipped.
     */
    private WeakReference<ErrorListener> weakRefErrorListener;
    private WeakReference<OnCloudRecordPlaybackStateListener> weakRefStateListener;
    private WeakReference<OnCloudRecordPlayedTimeCallback> weakRefPlayedTimeCallback;
    /**
     * Unlike the weakly held state listener, this one is held strongly; both are notified when
     * playback ends.
     */
    private OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener;


    static {
        System.loadLibrary("VelravikEucVideo");
    }

    public static class RecordFrameData {
        public int channel;  //通道
        public int format; //数据格式,0=h264 1=jpeg
        public long timeStamp; //时间戳
        public boolean isKeyFrame; //是否是关键帧
        public byte[] data; //数字数据

        @Override
        public String toString() {
            return "RecordFrameData: channel = " + channel + "; format = " + format
                    + "; timeStamp = " + timeStamp + "; isKeyFrame = " + isKeyFrame + "; data.size = "
                    + data.length;
        }

    }

    public interface ErrorListener {
        void onError(CloudPlayback playback);
    }

    public interface VideoRawReceiver extends Serializable {
        void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data);
    }

    public interface AudioReceiver {
        void onReceiveAudio(byte[] audioData);
    }

    public interface OnPlaybackEndListener {
        void onPlaybackEnd(CloudPlayback playback);
    }


    public boolean init(int audioFormat) {
        return nativeInit(audioFormat);
    }


    public int playByVideoRaw(boolean isLive, VideoRawReceiver videoRawReceiver, AudioReceiver audioDataReceiver) {
        // Rejects the call before native code runs: a session must exist and both receivers must
        // be non-null, otherwise the result is -1.
        if (session == 0 || videoRawReceiver == null || audioDataReceiver == null) return -1;

        return nativePlayByVideoRaw(isLive, videoRawReceiver, audioDataReceiver);
    }

    /**
     * @param deviceId
     * @param videoCodecType 数字与视频编码类型的映射关系，0=H.264;1=MPEG-4;2=MJPEG;3=H.265
     * @param audioDataType  数字与音频编码类型的映射关系, 0=ADPCM IMA;1=未压缩的原始15音频数据(PCM);6=G.711a;7=G.711u;28=AAC
     * @param cloudRawdata   视频数据
     * @param index          包的索引，从0依次递增
     * @param isEndOfFrame   是否是帧数据的最后一片
     * @param isEndOfFile    是否是此段视频的最后一包数据(帧的最后一片并且是最后一段文件的数据)
     */
    public boolean writeDataBytes(String deviceId, int videoCodecType, int audioDataType, byte[] cloudRawdata, int index, boolean isEndOfFrame, boolean isEndOfFile) {
        if (session != 0 && cloudRawdata != null) {
            // A native result of 0 maps to true; any other code, such as 1 or -1, maps to false.
            int ret = nativeWriteBytes(deviceId, videoCodecType, audioDataType, cloudRawdata, index, isEndOfFrame, isEndOfFile);
            return ret == 0 ? true : false;
        }
        return true;
    }

    public void pause() {
        nativePause();
    }

    public void resume() {
        nativeResume();
    }

    public void stop() {
        if (session == 0) return;
        nativeStop();
    }


    public int uninit() {
        if (session == 0) return -1;
        int ret = nativeUninit();
        // Cleared after the native release, so a second uninit returns -1 and stop, playByVideoRaw
        // and writeDataBytes become no-ops.
        session = 0;
        return ret;
    }


    public void setOnErrorListener(ErrorListener listener) {
        weakRefErrorListener = new WeakReference<>(listener);
    }

    public void setOnPlaybackStateListener(OnCloudRecordPlaybackStateListener listener) {
        weakRefStateListener = new WeakReference<>(listener);
    }

    public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback listener) {
        weakRefPlayedTimeCallback = new WeakReference<>(listener);
    }

    /**
     * Independent of setOnPlaybackStateListener: setting one leaves the other in place, and a
     * listener passed to both is told twice.
     */
    public void setOnCloudRecordPlaybackStateListener(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
        this.onCloudRecordPlaybackStateListener = onCloudRecordPlaybackStateListener;
    }

    private native boolean nativeInit(int audioFormat);

    private native int nativePlayByVideoRaw(boolean isLive, VideoRawReceiver videoRawReceiver, AudioReceiver audioDataReceiver);

    /**
     * Synchronized on this object together with nativeStop, so a stop cannot begin while a packet
     * write is in progress, and the reverse.
     */
    private synchronized native int nativeWriteBytes(String deviceId, int videoCodecType, int audioDataType, byte[] cloudRawdata, int index, boolean isEndOfFrame, boolean isEndOfFile);

    private native void nativePause();

    private native void nativeResume();

    private synchronized native void nativeStop();

    private native int nativeUninit();


    /**
     * Invoked from the native library. It reads the weak reference on each call, so a collected
     * listener is skipped rather than dereferenced.
     */
    private void nativeErrorCallBack() {
        if (weakRefErrorListener != null) {
            ErrorListener listener = weakRefErrorListener.get();
            if (listener != null) {
                listener.onError(this);
            }
        }
    }

    /**
     * The weakly held listener hears onPlaybackEnd first, then the strongly held one.
     */
    private void nativePlaybackEnd() {
        if (weakRefStateListener != null) {
            OnCloudRecordPlaybackStateListener listener = weakRefStateListener.get();
            if (listener != null) {
                listener.onPlaybackEnd();
            }
        }
        if (onCloudRecordPlaybackStateListener != null) {
            onCloudRecordPlaybackStateListener.onPlaybackEnd();
        }
    }

    /**
     * Passes the played position in milliseconds only to the weakly held time callback.
     */
    private void nativeOnTimeChange(long currentPlayedLocalTimeInMs) {
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback listener = weakRefPlayedTimeCallback.get();
            if (listener != null) {
                listener.onMillisecondTimeChanged(currentPlayedLocalTimeInMs);
            }
        }
    }
}
