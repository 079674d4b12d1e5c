/*
 * Produces an alarm thumbnail for one task id, either from the disk cache or by decoding streamed
 * video frames into a bitmap. run checks the cache first and sets bitmapObtained, which subclasses
 * read to decide whether to fetch video at all. Subclasses then pass each received frame to
 * decode. decode creates a native decoder on first use and keeps a frame count and start time
 * across calls. It returns SUCCESS, FAILED or GOON, and on SUCCESS or FAILED it has already
 * reported the outcome. Outcomes go out as a local broadcast carrying the task id and result code,
 * after which the id is passed to ThumbTaskManager.removeFinishedTaskId.
 */
package com.hw.velravik.camera.thumbnail.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.module.BaseApplication;

import com.velravik.cloud.utils.DensityConverter;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.Decoder;
import com.hw.velravik.camera.thumbnail.BitmapLoader;
import com.hw.velravik.camera.thumbnail.ThumbTask;
import com.hw.velravik.camera.thumbnail.ThumbTaskManager;
import com.hw.velravik.camera.utils.BitmapUtil;

import java.nio.ByteBuffer;

public abstract class GetAlarmThumbTask extends ThumbTask {
    private static final String TAG = "GetAlarmThumbTask";

    /**
     * Computed once when the class loads, from BaseApplication.mContext, so that context must
     * already be set by then. Both cache reads use this size.
     */
    public static final int REQ_WIDTH = DensityConverter.dp2px(BaseApplication.mContext, 287f);
    public static final int REQ_HEIGHT = DensityConverter.dp2px(BaseApplication.mContext, 161.4f);

    protected final Context context;
    private BitmapLoader bitmapLoader;
    /**
     * Written only by run; subclasses check it right after calling super.run() and return early
     * when the cache already had the image.
     */
    protected boolean bitmapObtained;
    private Decoder decoder;
    /**
     * Kept across decode calls for this task; time stays 0 until the first frame arrives.
     */
    private int frames = 0;
    private long time = 0;
    /**
     * Direct buffers allocated and freed through the decoder, reused from frame to frame while
     * their capacity is large enough.
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;

    /**
     * A task fails once more than 200 frames have been fed, or once 10 seconds (10 * 1000 = 10000
     * ms) have passed since the first frame.
     */
    private final static int MAX_DECODE_COUNT = 200;
    private final static int MAX_TIME_SPEND = 10;

    /**
     * Receivers filter on ACTION_RESULT and match EXTRA_RESULT_ID against the task id to find
     * their result.
     */
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    private static final int DEFAULT_BUFFER_SIZE = 100000;

    protected GetAlarmThumbTask(Context context, String taskId, long priority) {
        super(taskId, priority);
        this.context = context;
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    /**
     * Created only once per decoder lifetime, so the format of the first frame fixes it and later
     * format arguments are ignored until destroyDecoder clears it.
     */
    private void initDecoder(int format) {
        if (decoder == null) {
            decoder = new Decoder(context, format);
            decoder.setFormat(2);
        }
    }

    /**
     * Buffers are released through the decoder, so they are freed before the decoder itself is
     * destroyed.
     */
    private void destroyDecoder() {
        if (mPreDecodeByteBuffer != null) {
            decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
        }
        if (mDecodedByteBuffer != null) {
            decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    /**
     * 解码
     *
     * @param format
     * @param timestamp
     * @param is_key_frame
     * @param data
     * @return 解码结果 0：SUCCESS 解码成功
     * 1：FAILED 解码失败
     * 2：GOON 继续解码
     */
    protected int decode(int format, long timestamp, boolean is_key_frame, byte[] data) {
        initDecoder(format);
        // 超过解码帧数
        frames++;
        // The counter is incremented before the check, so the 201st call fails.
        if (frames > MAX_DECODE_COUNT) {
            failed("解码帧数超过：" + MAX_DECODE_COUNT);
            destroyDecoder();
            return FAILED;
        }
        // 超过设定时间
        if (time == 0) {
            // The first call only records the start time and skips the check, so the window is
            // measured from the first frame, not from task creation.
            time = System.currentTimeMillis();
        } else {
            long wasteTime = System.currentTimeMillis() - time;
            // Example: first frame at 0 ms, a frame at 9999 ms continues, one at 10000 ms fails.
            if (wasteTime >= MAX_TIME_SPEND * 1000) {
                failed("解码时间超过：" + MAX_TIME_SPEND + "秒");
                destroyDecoder();
                return FAILED;
            }
        }
        // After allocation or rewind the position is 0, so put writes the frame from the start.
        // data.length is passed as the valid byte count because the buffer may be larger.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, data.length);
        mPreDecodeByteBuffer.put(data);
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timestamp, is_key_frame);

        // The decoder may need several units before a frame is ready; until then the caller is
        // told to keep feeding.
        if (decoder.isFrameReady()) {
            int outSize = decoder.getOutputByteSize();
            int height = decoder.getHeight();
            int width = decoder.getWidth();
            // Unknown size or dimensions are treated as not ready yet rather than as failure.
            if (outSize == -1 || height == -1 || width == -1) {
                return GOON;
            }
            mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outSize);
            long ret = decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
            if (ret != -1L) {
                // copyPixelsFromBuffer reads from the current position and throws if fewer than
                // width * height * 4 bytes remain, so the position is reset first.
                mDecodedByteBuffer.position(0);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                // Only the scaled copy is cached; the full-size bitmap is recycled at once to free
                // its memory.
                Bitmap scaledBitmap = BitmapUtil.compressScale(bitmap);
                bitmap.recycle();
                // destroyDecoder resets the decoder and buffers but not frames or time.
                successAndDiskCache(scaledBitmap);
                destroyDecoder();
                return SUCCESS;
            } else {
                return GOON;
            }
        }
        return GOON;
    }

    @Override
    public void run() {
        // Lowers this worker thread so decoding does not compete with UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Bitmap cacheBitmap = bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH, REQ_HEIGHT);
        if (cacheBitmap != null) {
            success(cacheBitmap);
            bitmapObtained = true;
        } else {
            bitmapObtained = false;
        }
    }


    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int GOON = 2;

    protected void failed(String reason) {
        LogUtil.e(TAG, id + "->" + reason);
        sendResult(FAILED, reason);
        ThumbTaskManager.getInstance().removeFinishedTaskId(id);
    }

    /**
     * The broadcast carries only the id and code with empty data, never the bitmap itself.
     */
    private void success(Bitmap bitmap) {
        LogUtil.e(TAG, id + "->success");
        sendResult(SUCCESS, "");
        ThumbTaskManager.getInstance().removeFinishedTaskId(id);
    }

    /**
     * Success is reported only if the image can be read back from the cache. If the read fails,
     * the task is reported as failed.
     */
    private void successAndDiskCache(Bitmap bitmap) {
        // The read-back uses the same requested size as run, so a later cache lookup sees what
        // this check saw.
        bitmapLoader.putBitmapToDiskCache(id, bitmap);
        Bitmap cacheBitmap = bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH, REQ_HEIGHT);
        if (cacheBitmap != null) {
            success(bitmap);
        } else {
            failed("缓存读取失败");
        }
    }

    /**
     * LocalBroadcastManager keeps the result inside this app's process.
     */
    private void sendResult(int resultCode, String data) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, id);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_RESULT_DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns a buffer of at least size bytes: allocated if none exists, replaced if too small,
     * else rewound. Example: capacity 4096 with size 6000 frees it and allocates 6000; with size
     * 3000 the same buffer is rewound and reused.
     */
    private ByteBuffer checkAndAdjustBufferSize(final ByteBuffer oldBuffer, int size) {
        ByteBuffer newBuffer = oldBuffer;
        if (newBuffer == null) {
            newBuffer = decoder.allocDecodeBuffer(size);
        } else if (newBuffer.capacity() < size) {
            if (decoder != null) {
                decoder.freeDecodeBuffer(newBuffer);
                newBuffer = decoder.allocDecodeBuffer(size);
            }
        } else {
            newBuffer.rewind();
        }

        return newBuffer;
    }
}
