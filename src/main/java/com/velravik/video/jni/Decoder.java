/*
 * Wraps a native decoder library that is loaded when the class loads. The constructor sets up
 * native state from a decode type and a token read from manifest meta-data. setFormat then picks
 * the output pixel layout and marks the instance usable, after which compressed data goes through
 * the native decode and copy calls. Recording builds a new Mp4Recorder from the given settings;
 * when its start returns 2, that recorder is registered as the native frame callback, and
 * stopRecordv unregisters it before stopping it. destroy clears the usable flag, then frees native
 * resources.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velravik.video.mp4.Mp4Recorder;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Decoder {

    private long cdata;
    private static final String META_DATA_KEY = "app_key";
    private static byte[] buffer = new byte[8];
    private Bitmap bitmap;

    private AtomicBoolean screenShot = new AtomicBoolean(false);

    public static final int COLOR_FORMAT_YUV420 = 0;
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;

    private int colorFormat;
    private int mwidth;
    private int mheight;

    /**
     * Stays -1 until setFormat runs, so getFormat returns -1 on a decoder whose output format was
     * never chosen.
     */
    private int mFormat = -1;
    private AtomicBoolean mCanUse = new AtomicBoolean(false);//可使用为true，不可使用为false

    private Mp4Recorder mp4Recorder;

    public int getType() {
        return type;
    }

    /**
     * Set only after nativeInit returns and read back only through getType; the values come from
     * the DECODE_TYPE constants, which are not consecutive (H264 1, MPEG4 3, H265 4).
     */
    private int type;

    public static final int DECODE_TYPE_H264 = 1;   // 视频数据类型：H264
    public static final int DECODE_TYPE_H265 = 4;   // 视频数据类型：H265
    public static final int DECODE_TYPE_MPEG4 = 3;  // 视频数据类型：MPEG4

    /*
	 * 创建decoder后，设置此decoder输出的video数据格式是YUV420、RGB565LE，还是BRG32
	 */
    public void setFormat(int format) {
        mFormat = format;
        // The native side gets the format before the flag turns on, so canUse reports true only
        // once the format is in place.
        nativeSetFormat(format);
        setCanUse(true);
    }

    public void setWidth(int width) {
        mwidth = width;
    }

    public void setHeight(int height) {
        mheight = height;
    }

    public int getFormat() {
        return mFormat;
    }


    static {
        // Runs in the static initializer, so every native method, including the static
        // nativeCheckAuth, resolves before any instance exists.
        System.loadLibrary("decoder");
    }

    public Decoder(Context context, int type) {
        // getAppKey never throws for a missing package or missing meta-data; it yields an empty
        // string, which reaches nativeInit as the token.
        nativeInit(context, getAppKey(context), type);
        this.type = type;
    }

    /**
     * 从Manifest.xml文件中的Application的meta-data中获取app_key
     *
     * @return app_key
     */
    private String getAppKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return "";
            }
            Bundle bundle = ai.metaData;
            if (bundle == null) {
                return "";
            }
            // Bundle.get returns null when the key is absent, so the token can be null here; a
            // value that is not a String fails the cast, and that exception is not caught below.
            return (String) bundle.get(META_DATA_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *
     * @param context
     * @param packageName 应用包名
     * @return 是否授权成功
     */
    public static native boolean nativeCheckAuth(Context context,String packageName);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /*
       销毁后，不能再使用，但可以创建其他实例。
     */
    public void destroy() {
        // The flag is cleared before native teardown, so canUse already reports false while
        // nativeDestroy runs.
        mCanUse.set(false);
        nativeDestroy();
    }

    public void setCanUse(boolean use) {
        mCanUse.set(use);
    }

    public boolean canUse() {
        return mCanUse.get();
    }

    /**
     * @param token：用于鉴权，可以为空
     */
    private native void nativeInit(Context context, String token, int type);

    /*
     * 不再使用时，调用此接口释放decoder资源。
     */
    private native void nativeDestroy();

    /**
     * 设置此decoder输出的video数据格式是YUV420、 RGB565LE，还是BRG32。
     *
     * @param format COLOR_FORMAT - YUV420\COLOR_FORMAT_RGB565LE\COLOR_FORMAT_BGR32
     */
    private native void nativeSetFormat(int format);

    public native void consumeNalUnitsFromDirectBuffer(ByteBuffer nal_units, int nal_units_size, long lwpts, boolean isKeyFrame);

    /**
     * @param in_pkt_size        用户的压缩数据大小。
     * @param needDecodeFrameCnt 想要的帧数
     */
    public synchronized native long decodeFrameToDirectBuffer(ByteBuffer in_pkt_buffer, int in_pkt_size, ByteBuffer rgb_buffer, int needDecodeFrameCnt);

    public native ByteBuffer allocDecodeBuffer(int width);

    public native int freeDecodeBuffer(ByteBuffer dbuf);

    public native long copyFrameDataToRGB(ByteBuffer out_buffer);

    public native boolean isFrameReady();

    public native void changeResolution();

    public native int getWidth();

    public native int getHeight();

    public native int getOutputByteSize();

    /**
     * All settings go in before start, which reads them. Each call replaces mp4Recorder with a new
     * instance, so stopRecordv and the write methods act only on the latest one.
     */
    public int startRecordv(String mfilePath, int fps, int sampleRate, int channel, int sampleBit, int width, int height) {
        mp4Recorder = new Mp4Recorder();
        mp4Recorder.setRecordFilePath(mfilePath);
        mp4Recorder.setFps(fps);
        mp4Recorder.setSampleRate(sampleRate);
        mp4Recorder.setChannel(channel);
        mp4Recorder.setWidth(width);
        mp4Recorder.setHeight(height);
        mp4Recorder.setSampleBit(sampleBit);
        int recordType= mp4Recorder.start();
        // Type 2 is the native frame-address path, so the recorder must receive frames from native
        // code; type 1 encodes in Java and is fed through writeVideoData instead.
        if(recordType == 2) {
            registerOnRecordFrameCallback(mp4Recorder);
        }
        return recordType;
    }

    public void stopRecordv() {
        // Does nothing when recording never started; unregistering first stops native frame
        // delivery before the recorder shuts its queues.
        if(mp4Recorder != null) {
            unregisterOnRecordFrameCallback(mp4Recorder);
            mp4Recorder.stop();
        }
    }

    public int writeAudioDatav(byte[] audioFrame) {
        // Gives -1 when no recorder exists; otherwise the recorder's result, which is -1 for a
        // null frame and 1 otherwise.
        int ret =-1;
        if(mp4Recorder != null) {
            ret = mp4Recorder.onRecordAudioFrameCallback(audioFrame);
        }
        return ret;
    }

    public int writeVideoData(byte[] viedoData) {
        // Passes this decoder's mwidth and mheight from setWidth and setHeight, not the recording
        // size; startRecordv must have run first so mp4Recorder is set.
        return mp4Recorder.writeVideo(mwidth, mheight, viedoData);
    }


    native int startRecord(String path, int fps, int frameRate, int channel, int depth);

    native void stopRecord();

    native int writeAudioData(byte[] audioFrame);

    /**
     * Register and unregister are synchronized on the Decoder instance, the same monitor as
     * decodeFrameToDirectBuffer, so these calls never overlap on one decoder.
     */
    public synchronized native void registerOnRecordFrameCallback(OnRecordFrameCallback recordFrameCallback);

    public synchronized native void unregisterOnRecordFrameCallback(OnRecordFrameCallback callback);

    /**
     * Mp4Recorder implements all three callbacks: YUV byte frames, native frame handles and audio
     * frames.
     */
    public  interface OnRecordFrameCallback {
        // 视频帧回调
        void onRecordFrameCallback(int width, int height, byte[] videoFrame);

        void onRecordFrameCallback(long lframeHandler);

        // 音频帧回调
        int onRecordAudioFrameCallback(byte[] audioFrame);
    }

}
