/*
 * Fetches the cloud recording tied to a push message, decodes the first ready video frame into a
 * Bitmap, saves it as that message's thumbnail and broadcasts an update. run() skips the work when
 * a thumbnail already exists, asks CloudRecordObtainFramesUtil for playback with this task as
 * listener, arms a 30-second timeout on a private HandlerThread, then blocks on a latch. Packets
 * arrive through onObtainFrameDatasCallback into handlerData, which builds the decoder lazily and
 * counts useless packets. Once playback is requested, each ending goes through release(): success,
 * too many useless packets, timeout, failure, missing playback or a foreign request id. release()
 * tears down the decoder, playback and timer thread on a background executor and opens the latch
 * so run() returns.
 */
package com.velravik.video.thumb.task.obtainCloudRecordPicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.player.CloudRecordObtainFramesUtil;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.velravik.video.thumb.task.AbstractObtainFrameTask;
import com.velravik.video.thumb.task.ThumbFileUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 截取图片任务
 */
public class ObtainCloudRecordPictureTask extends AbstractObtainFrameTask<ObtainCloudRecordPictureTask> implements OnCloudRecordObtainFramesListener {
    public static final String TAG = ObtainCloudRecordPictureTask.class.getSimpleName();

    private PushMsg mMsg;
    private long mTimeStamp = -1;
    private int mOffset = -1;
    /**
     * Only FILE_STORAGE is requested as file storage; any other value is requested as stream
     * storage in run().
     */
    private CloudRecordStorageType mMode;
    private String mDeviceId;
    private int mChannel;
    private CloudRecordObtainFramesUtil mObtainPicUtil;
    private boolean mIsRunning = false;
    /**
     * Counts packets in a row that gave no frame, both non-video packets and video packets after
     * which the decoder still has no frame; reset to 0 when a frame is ready.
     */
    private int mTrashDataTimes = 0;
    private String mAccount;
    public static final String ACTION_UPDATE_RECORD_THUMB = "com.velravik.video.ACTION_UPDATE_RECORD_THUMB";
    public static final String EXTRA_MSG_ID = "msg_id";
    private CloudRecordPlayback mRecordPlayback;
    private Context mContext;
    /**
     * The 101st useless packet in a row raises the count to 101, which exceeds this limit and ends
     * the task.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIMES = 100;
    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    /**
     * A 30,000 ms cap from playback start; when it fires, playback is stopped and the task
     * released whether or not a frame arrived.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 1000 * 30;
    private Decoder mDecoder;
    private String mRequestId;
    /**
     * Started only when playback was obtained, and quit in release().
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;
    /**
     * run() waits on this latch, so its thread stays busy until release() counts it down once.
     */
    private CountDownLatch mReleaseLatch = new CountDownLatch(1);

    /**
     * Guards against building a second decoder; it is never cleared, so after release() nulls
     * mDecoder a later packet falls into the release branch of handlerData.
     */
    private boolean mIsInitDecode = false;

    /**
     * Pairs the two storage modes with integer codes, STREAM=0 and FILE=1, read through getMode().
     */
    public enum CloudRecordMode {
        STREAM(0), FILE(1);

        int mode;

        CloudRecordMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }


    /**
     * The push id becomes the task tag, which is both the request id expected in frame callbacks
     * and the key the thumbnail is stored under.
     */
    public ObtainCloudRecordPictureTask(Context context, CloudRecordStorageType mode, String account, String deviceId, int channel, PushMsg msg) {
        setTag(msg.getPushId());
        mMode = mode;
        mMsg = msg;
        mAccount = account;
        mDeviceId = deviceId;
        mChannel = channel;
        mTrashDataTimes = 0;
        mObtainPicUtil = new CloudRecordObtainFramesUtil();
        mContext = context;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mIsRunning = true;
        // These two early exits report completion directly, without release() or the latch.
        if (!checkWhetherSaveRecordPic(mAccount, getTag(), false)) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        if (mObtainPicUtil == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        mRecordPlayback = mObtainPicUtil.obtainRecordPictureByTimeStampFromPushMsg(getTag(), mMode == CloudRecordStorageType.FILE_STORAGE ? CloudRecordStorageType.FILE_STORAGE : CloudRecordStorageType.STREAM_STORAGE, mDeviceId, mChannel, mMsg, this);
        // With no playback nothing will call back, so release at once; release() opens the latch,
        // letting the await below return.
        if (mRecordPlayback == null) {
            release();
            mIsRunning = false;
        } else {

            mTimeOutHandlerThread.start();

            Looper looper = mTimeOutHandlerThread.getLooper();
            // Polls every 5 ms until the timer thread's looper is available, because the Handler
            // must be bound to it.
            while (looper == null) {
                try {
                    Thread.sleep(5);
                    looper = mTimeOutHandlerThread.getLooper();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mTimeOutHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if ((msg.what == MSG_TOLERATE_TRASH_DATA_TIME)) {
                        if (mRecordPlayback != null) {
                            mRecordPlayback.stop();
                        }
                        release();
                    }
                }
            };
            // release() removes this message if the task finishes first.
            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
        }

        // Blocks until release() counts the latch down, so run() does not return while frames are
        // still being handled.
        if (mReleaseLatch != null) {
            try {
                mReleaseLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 是否需要初始化解码器,避免重复初始化
     *
     * @param format
     */
    private void initDecodeIfNotExist(int format) {
        // Decoder is built from the streamType of the first video packet.
        if (mIsInitDecode) {//如果已经初始化了解码器,immediately return
            return;
        }

        // 输出格式需与java层使用RGB8888格式的Bitmap兼容.
        mDecoder = new Decoder(mContext, format);
        mDecoder.setFormat(2);
        mIsInitDecode = true;
    }

    /**
     * Runs on the AsyncTask serial executor rather than the caller's thread; callers include the
     * synchronized handlerData and the timeout handler. It can run more than once, for example on
     * both timeout and a frame, and the null checks keep the decoder from being destroyed twice.
     */
    @Override
    public void release() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // This is the same monitor as handlerData, so the decoder is destroyed only after
                // any packet being decoded has finished.
                synchronized (ObtainCloudRecordPictureTask.this) {
                    if (mDecoder != null) {
                        mDecoder.destroy();
                        mDecoder = null;
                    }
                }

                if (mRecordPlayback != null) {
                    mRecordPlayback.stop();
                }
                getTaskManager().taskExecuteOver(ObtainCloudRecordPictureTask.this);
                // The count check stops a second release from counting down again.
                if (mReleaseLatch != null && mReleaseLatch.getCount() > 0) {
                    mReleaseLatch.countDown();
                }
                if (mTimeOutHandler != null) {
                    mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
                }
                if (mTimeOutHandlerThread != null) {
                    mTimeOutHandlerThread.quit();
                }
            }
        });

    }

    /**
     * Broadcasts the task's own tag as the message id, not the tag argument.
     */
    @Override
    public void notifyToUpdate(String tag) {
        if (mContext == null) {
            return;
        }
        Intent updateIntent = new Intent(ACTION_UPDATE_RECORD_THUMB);
        updateIntent.putExtra(EXTRA_MSG_ID, getTag());
        mContext.sendBroadcast(updateIntent);
    }


    /**
     * It is set true at the start of run() and false by the ending paths, at which point release()
     * work may still be pending on the executor.
     */
    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Synchronized so packets are decoded one at a time and never while release() destroys the
     * decoder. One ready frame is enough: whether or not it becomes a bitmap, the task ends.
     */
    @Override
    public synchronized boolean handlerData(int channel, int streamType, long timeStamp, boolean isKeyFrame, byte[] data) {
        // Callback returning true means the task is done and no more frames are needed; false asks
        // for more data.
        // 只处理类型为1的视频数据,其余计为无效数据
        if (streamType != 1) {
            mTrashDataTimes++;
            if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                release();
                mIsRunning = false;
                return true;
            }
            return false;
        }
        initDecodeIfNotExist(streamType);
        if (mDecoder != null) {
            // The decoder reads from a direct buffer, so each packet is copied into a new one of
            // exactly its length.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
            byteBuffer.put(data);
            mDecoder.consumeNalUnitsFromDirectBuffer(byteBuffer, data.length, timeStamp, isKeyFrame);
            if (mDecoder.isFrameReady()) {
                mTrashDataTimes = 0;
                int outputByteSize = mDecoder.getOutputByteSize();
                int width = mDecoder.getWidth();
                int height = mDecoder.getHeight();
                // -1 from any of these skips the bitmap step, but the task still ends below.
                if (outputByteSize != -1 && height != -1 && width != -1) {
                    // copyPixelsFromBuffer reads width*height*4 bytes for ARGB_8888, for example
                    // 3,686,400 for 1280x720, so the decoder's output size has to cover that.
                    ByteBuffer directByteBuffer = ByteBuffer.allocateDirect(outputByteSize);
                    int outputArrayOffset = directByteBuffer.arrayOffset();
                    long decodeTimeStamp = mDecoder.decodeFrameToDirectBuffer(directByteBuffer, outputArrayOffset, null, 0);
                    if (decodeTimeStamp != -1) {
                        // Reading starts from position 0 so the copy begins at the first pixel.
                        directByteBuffer.position(0);
                        Bitmap src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        src.copyPixelsFromBuffer(directByteBuffer);
                        // For devices matched by this check, only the left half is kept; for
                        // example, 1920x1080 becomes 960x1080.
                        if (DeviceHelper.isBrinovioDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
                            src = Bitmap.createBitmap(src, 0, 0, src.getWidth() / 2, src.getHeight());
                        }
                        if (src != null) {
                            // It is stored under the account and tag, the same path
                            // checkWhetherSaveRecordPic looks up to skip later runs.
                            ThumbFileUtil.saveRecordThumb(mContext, mAccount, getTag(), src);
                            notifyToUpdate(getTag());
                        }
                        byteBuffer.clear();
                        directByteBuffer.clear();
                        if (src != null) {
                            // The thumbnail is already written, so the bitmap's pixel memory is
                            // freed right away.
                            src.recycle();
                        }
                    }
                }
                // The task ends after the first ready frame even if decoding or saving failed.
                release();
                mIsRunning = false;
                return true;
            } else {
                // A video packet that leaves the decoder without a frame also counts toward the
                // 100-packet limit.
                mTrashDataTimes++;
                if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                    release();
                    mIsRunning = false;
                    return true;
                }
                return false;
            }
        } else {
            // This is reached when release() has already destroyed the decoder while the init flag
            // stays set.
            release();
            mIsRunning = false;
            return true;
        }
    }

    /**
     * 请求id为空或本地还没有对应的云录像缩略图时才需要去获取
     *
     * @param account
     * @param requestId
     * @param isSecondWrite
     * @return 是否需要获取缩略图
     */
    private boolean checkWhetherSaveRecordPic(String account, String requestId, boolean isSecondWrite) {
        // The lookup uses the task's mAccount and the given request id.
        return TextUtils.isEmpty(requestId) || ThumbFileUtil.getRecordThumbPath(mContext, requestId, mAccount) == null;
    }

    @Override
    public void onObtainFailed(String message) {
        // Playback could not supply frames, so the task ends and the latch opens.
        release();
        mIsRunning = false;
    }

    @Override
    public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData frameData) {
        // This keeps the latest request id seen, even one belonging to another request.
        mRequestId = requestId;
        // Frames for another request end this task and return true; a null frame for this request
        // returns false to wait for more.
        if (requestId.equals(getTag())) {
            if (frameData != null) {
                return handlerData(frameData.channel, frameData.format, frameData.timeStamp, frameData.isKeyFrame, frameData.data);
            }
            return false;
        }
        release();
        mIsRunning = false;

        return true;
    }
}
