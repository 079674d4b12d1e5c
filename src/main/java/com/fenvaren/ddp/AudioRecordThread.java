/*
 * Captures microphone audio on an urgent-priority thread in 80-sample frames. When an enabled Apm
 * is set, each frame is processed and dropped if no voice is detected. Each kept frame is then
 * stored as 160 little-endian bytes, and every four frames form one 640-byte AvData packet, which
 * is sent through SdkManager with a rising timestamp. Each kept frame also goes to the
 * RecordCallback. The loop ends on stopWork or a short read and then releases the AudioRecord.
 */
package com.fenvaren.ddp;

import android.media.AudioRecord;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.platform.entity.device.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecordThread extends Thread {

    /**
     * Static, so a level set by setGainLevel also applies to every later thread; nothing in this
     * class switches gain off again.
     */
    public static double audioGainLevel = 1.0d;
    private static boolean isAudioGain = false;

    public static void setGainLevel(double level) {
        isAudioGain = true;
        audioGainLevel = level;
    }

    private RecordCallback recordCallback;

    /**
     * Volatile so the false written by stopWork on another thread is seen by the loop.
     */
    private volatile boolean mRunning;

    private AudioRecord mAudioRecord;

    private DataCode mDataCode = DataCode.PCM;

    private Device mDevice;

    private Apm mApm;

    /**
     * Packet counter: reset at the start of run and incremented once per 640-byte packet, so the
     * first packet carries 1.
     */
    int timestamp = 0;

    public AudioRecordThread(AudioRecord audioRecord) {
        mAudioRecord = audioRecord;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public void setDevice(Device device) {
        this.mDevice = device;
        // A null device, or one whose data code is anything else, leaves mDataCode at PCM; run
        // reads it only once, when it starts.
        if (mDevice == null || mDevice.getAudioRecordExtendData().getDataCode() != DataCode.PCM_NOT_CONVERT_G711A) {
            return;
        }
        this.mDataCode = DataCode.PCM_NOT_CONVERT_G711A;
    }

    public void setApm(Apm apm) {
        this.mApm = apm;
    }

    public void startWork() {
        mRunning = true;
        this.start();
    }

    public void stopWork() {
        mRunning = false;
        try {
            this.join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        short[] buf = new short[80];
        byte[] pcmFrameBuf = new byte[160];
        ByteBuffer pcmBufBuffer = ByteBuffer.wrap(pcmFrameBuf);
        timestamp = 0;
        byte[] audioDataBuffer = new byte[640];
        AvData avData = new AvData();
        avData.setData_type(DataType.AUDIO_DATA);
        avData.setData_code(mDataCode);
        avData.setCh_no(1);

        SendMediaDataRequest request = new SendMediaDataRequest();

        int reminder = 0;
        while (mRunning) {
            // Anything other than a full 80-sample read, including a negative error code, ends the
            // loop.
            int readSize = mAudioRecord.read(buf, 0, buf.length);
            if (readSize == buf.length) {
                if (mApm != null && mApm.apmEnabled()) {
                    mApm.SetStreamDelay(500);
                    mApm.ProcessCaptureStream(buf, 0);
                    // A frame without voice is skipped entirely: it is not batched, not passed to
                    // the callback, and reminder keeps its value.
                    if (!mApm.VADHasVoice()) continue;
                }
                // asShortBuffer makes a fresh view from position 0 each time, so the samples
                // always overwrite bytes 0 to 159; for example, sample 0x1234 becomes the bytes
                // 0x34, 0x12.
                pcmBufBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buf);
                // reminder selects the slot: values 0, 1, 2 and 3 place the frame at bytes 0, 160,
                // 320 and 480.
                System.arraycopy(pcmFrameBuf, 0, audioDataBuffer, reminder * 160, 160);
                // Four 160-byte frames are collected before one 640-byte packet is sent
                if (reminder < 3) {
                    reminder++;
                } else {
                    reminder = 0;
                    timestamp++;
                    // Without gain, the same reused array is sent every time; audioGain instead
                    // returns a new array.
                    byte[] buffer = audioDataBuffer;
                    if (isAudioGain) {
                        buffer = audioGain(audioGainLevel, audioDataBuffer);
                    }
                    avData.setData(buffer);
                    avData.setSize(640);
                    avData.setTime_stamp(timestamp);
                    request.setData(avData);
                    SdkManager.get().command().sendMediaDataDirect(mDevice.getCmdDeviceInfo(true), request);
                }
                if (recordCallback != null) {
                    // pcmFrameBuf is overwritten by the next full read, so a callback that keeps
                    // the data must copy it.
                    recordCallback.onRead(pcmFrameBuf, pcmFrameBuf.length);
                }
            } else {
                mRunning = false;
            }
        }
        mAudioRecord.release();
    }

    /**
     * Example: the bytes 0x00, 0x40 read as 16384. At level 2.5 that becomes 40960, which is
     * clamped to 32767 and written back as 0xFF, 0x7F. A trailing odd byte would stay 0.
     */
    private byte[] audioGain(double level, byte[] source) {
        int n = source.length;
        byte[] gain = new byte[source.length];
        for (int i = 0; i + 1 < n; i += 2) {
            // Scales each 16-bit little-endian sample and clamps it to the range of a short.
            int o = (int) ((short) ((source[i] & 0xff) | (source[i + 1] << 8)) * level);
            if (o <= Short.MIN_VALUE) {
                o = Short.MIN_VALUE;
            } else if (o >= Short.MAX_VALUE) {
                o = Short.MAX_VALUE;
            }
            gain[i] = (byte) o;
            gain[i + 1] = (byte) (o >> 8);
        }

        return gain;
    }

}
