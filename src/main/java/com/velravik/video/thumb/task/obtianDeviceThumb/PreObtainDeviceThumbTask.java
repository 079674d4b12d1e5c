/*
 * Captures one decoded frame from a device's live video and stores it as that device's thumbnail,
 * then announces the change with a local broadcast. run exits early if there is no app context, no
 * cached device, or a stored thumbnail that is still fresh. Otherwise it starts a timeout handler
 * thread, registers this object for video data, and sends start commands chosen by device type. It
 * then blocks on a one-count latch. Frames reach handlerData through onRecieve and are decoded
 * into mCacheBitmap. A saved thumbnail, a failed start, too many frames without a new picture, or
 * the six-second timer each call release and count the latch down, which lets run return.
 */
package com.velravik.video.thumb.task.obtianDeviceThumb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.module.BaseApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.jni.Decoder;
import com.velravik.video.thumb.task.AbstractObtainFrameTask;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreObtainDeviceThumbTask extends AbstractObtainFrameTask<PreObtainDeviceThumbTask> implements
        OnVideoDataCallback {
    public static final String TAG = "PreObtainDeviceThumbTask";
    private int[] mChannels;

    /**
     * Sent through LocalBroadcastManager by notifyToUpdate, with the device id under
     * EXTRA_DEVICE_ID, so only receivers in this process get it.
     */
    public static final String ACTION_UPDATE_DEVICE_THUMB = "com.velravik.video.ACTION_UPDATE_DEVICE_THUMB";
    public static final String EXTRA_DEVICE_ID = "device_id";

    // 如果解码连续200帧不成功则释放接收pipe，释放h264解码
    private static final int MAX_TOLERATE_TRASH_DATA_NUM = 200;
    // 如果start video6秒仍未发送成功则释放接收pipe，释放h264解码
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 6 * 1000;

    /**
     * Posted to mTimeOutHandler only after a start command reports code 0. Its handler ends the
     * task whether or not a frame was saved.
     */
    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    /**
     * 3 × 60 × 1000 = 180000 ms. A stored thumbnail modified 100 s ago gives a diff of 100000,
     * which is below this, so the task keeps it unless forced.
     */
    private static final long NEED_REPLACE_THUMB_THRESHOLD_TIME = 3 * 60 * 1000;

    /**
     * Used by the single-stream types and the split layouts. Every picture it decodes goes into
     * cache slot 1.
     */
    private Decoder mDecoder;
    /**
     * These four decoders are created only for the two no-mix multi-channel types, one per stream
     * position 1 to 4. handlerData sends any position other than 1, 2 or 3 to mDNDecoder4.
     */
    private Decoder mDNDecoder1;
    private Decoder mDNDecoder2;
    private Decoder mDNDecoder3;
    private Decoder mDNDecoder4;

    private Device mDevice;
    /**
     * Created in run with a count of 1 before any start command is sent, because the start
     * callbacks count it down. Extra countDown calls after it reaches zero have no effect.
     */
    private CountDownLatch mLatch;

    /**
     * When true, checkWhetherSaveDeviceThumb returns true without looking at the stored file.
     */
    private boolean mNeedForceToSaveThumb = false;
    private boolean mIsPreparing = true;
    /**
     * Counts handlerData calls since the last frame the decoder reported ready. decordBitmap
     * resets it on a ready frame, and release also resets it.
     */
    private int mTrashDataTimes = 0;

    private String mAccount;
    private String mDeviceId;
    /**
     * Selects the stored thumbnail file for both the freshness check and the save. The stream
     * channels sent to the device are chosen separately by device type.
     */
    private int channel;
    /**
     * Decoded pictures keyed by stream position. Single-stream types only use key 1, and the
     * no-mix multi-channel types use keys 1 to 4. Access happens inside blocks synchronized on
     * this task.
     */
    private Map<Integer, Bitmap> mCacheBitmap = new HashMap<Integer, Bitmap>();
    private boolean mIsRunning = false;
    /**
     * A Thread can be started only once, and run starts this one. A task object therefore supports
     * a single capture run.
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;

    /**
     * Set after the first frame, so every decoder is built with the frame type of that first frame
     * only.
     */
    private boolean mIsInitDecode = false;
    /**
     * Set by notifyToUpdate. After that, saveDeviceThumb returns true at once, so the image is
     * stored and broadcast at most once.
     */
    boolean isSuccess = false;

    /**
     * Uses the device id as the tag, which getTag also returns, so the task manager can identify
     * the task by device.
     */
    public PreObtainDeviceThumbTask(String account, String deviceId, int channel, boolean needForceToSaveThumb) {
        this.mAccount = account;
        this.mDeviceId = deviceId;
        this.channel = channel;
        setTag(deviceId);
        this.mNeedForceToSaveThumb = needForceToSaveThumb;
        this.mTrashDataTimes = 0;
    }

    @Override
    public void run() {
        // Lowers the worker thread's priority so thumbnail capture yields to foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        mIsRunning = true;
        LogUtil.d(TAG, "device:" + mDeviceId + ";task run");
        // Each early exit reports the task finished and returns before the handler thread or latch
        // exist. No release is needed on these paths.
        if (BaseApplication.mContext == null) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:velravik == null");
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        if (mDevice == null) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:device == null");
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }

        // Returns true if forced, if no stored file exists, or if the file is at least
        // NEED_REPLACE_THUMB_THRESHOLD_TIME old.
        boolean needReplace = checkWhetherSaveDeviceThumb(mAccount, mDeviceId, mNeedForceToSaveThumb);
        LogUtil.d(TAG, "device:" + mDeviceId + "; needReplace = " + needReplace + "/alias=" + mDevice.getAlias());
        if (!needReplace) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:no need replace");
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        // The timeout handler is created before the start requests are sent, since the success
        // callbacks post to mTimeOutHandler.
        mTimeOutHandlerThread.start();
        // getLooper returns null only while the thread is not alive. The loop polls every 5 ms
        // until a looper exists, and an interrupt just logs and retries.
        Looper looper = mTimeOutHandlerThread.getLooper();
        while (looper == null) {
            try {
                Thread.sleep(5);
                looper = mTimeOutHandlerThread.getLooper();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The timeout runs on the handler thread, synchronized on the task so it cannot overlap
        // handlerData. For the no-mix multi-channel types it first saves whatever quadrants are
        // cached, so a partial 2×2 mosaic can still be stored. Other types release without saving.
        mTimeOutHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_TOLERATE_TRASH_DATA_TIME) {
                    synchronized (PreObtainDeviceThumbTask.this) {
                        if (mDevice.getDeviceType()
                                == DeviceType.DVR_NO_MIX_MULTI_CHANNEL || mDevice.getDeviceType()
                                == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                            saveDeviceThumb();
                        }
                        release();
                        if (mLatch != null) {
                            mLatch.countDown();
                        }
                        LogUtil.d(TAG, "device:" + mDeviceId + "; ~~~~~~~~~~~`trash time out *******:removeTask ~~~~~~~~~~~~~~~~~~~");
                    }
                }
            }
        };
        boolean isStart = false;
        DeviceType type = mDevice.getDeviceType();
        mLatch = new CountDownLatch(1);
        // 普通单通道IPC
        if (DeviceType.IPC.equals(type) ||
                DeviceType.RING == type ||
                DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type || DeviceType.FISH_EYE_IPC == type || DeviceType.IPC_HUB == type) {
            isStart = startIpcLiveVideo(1);
        }
        // 不能混码多通道NVR 或 DVR （NVR按DVR处理）
        else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type)) {
            isStart = startDvrNvrVideo();

        }
        // 混码多通道NVR, DVR分割类
        else if (DeviceType.DVR_SPLIT.equals(type) || DeviceType.NVR_SPLIT.equals(type)) {
            isStart = startDvrNvrSplitVideo();
        }
        // When no start path applies or the start fails synchronously, the latch is released and
        // resources are freed, including the handler thread, and await below returns at once.
        if (!isStart) {
            mLatch.countDown();
            release();
            boolean removeTask = getTaskManager().taskExecuteOver(this);
            LogUtil.d(TAG, "device:" + mDeviceId + "; removeTask = " + removeTask);
        }
        try {
            // Holds the worker thread until some end path counts the latch down. Without this
            // wait, run would return while video is still streaming to this object.
            mLatch.await();
        } catch (InterruptedException e) {
            Log.i(TAG, "mTimeOutHandler mLatch InterruptedException", e);
        }

    }

    /**
     * Creates decoders only on the first frame. The no-mix multi-channel types get four and the
     * listed single-decoder types get one, all with the same setFormat(2). For a type in neither
     * list no decoder is built, so handlerData decodes nothing.
     */
    private void initDecodeIfNotExist(int frameType) {
        if (mIsInitDecode) {
            return;
        }
        DeviceType type = this.mDevice.getDeviceType();
        if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type)) {
            mDNDecoder1 = new Decoder(BaseApplication.mContext, frameType);
            mDNDecoder1.setFormat(2);

            mDNDecoder2 = new Decoder(BaseApplication.mContext, frameType);
            mDNDecoder2.setFormat(2);

            mDNDecoder3 = new Decoder(BaseApplication.mContext, frameType);
            mDNDecoder3.setFormat(2);

            mDNDecoder4 = new Decoder(BaseApplication.mContext, frameType);
            mDNDecoder4.setFormat(2);

        } else if (DeviceType.IPC.equals(type) ||
                DeviceType.DVR.equals(type) ||
                DeviceType.NVR.equals(type) ||
                DeviceType.FISH_EYE_IPC == type ||
                DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) ||
                DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) ||
                DeviceType.IPC_HUB == type || DeviceType.DVR_SPLIT.equals(type) || DeviceType.NVR_SPLIT.equals(type) ||
                DeviceType.RING == type ||
                DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type) {
            mDecoder = new Decoder(BaseApplication.mContext, frameType);
            mDecoder.setFormat(2);
        }
        mIsInitDecode = true;
    }

    /**
     * Always returns true, because the outcome arrives asynchronously. A response with code 0 arms
     * the six-second timer, while a non-zero code or an error releases and counts the latch down.
     */
    private boolean startIpcLiveVideo(int channle) {
        StartVideoRequest request = new StartVideoRequest();
        request.setCh_no(channle);
        request.setClient_type(ClientType.PHONE_ANDROID);

        // Devices that DeviceHelper.isBrinovioDevice accepts ask for quality 45, all others for 60.
        if (DeviceHelper.isBrinovioDevice(mDevice)) {
            request.setVideo_quality(45);
        } else {
            request.setVideo_quality(60);
        }
        request.setVstrm(0);
        // Registration comes before the start command so that data sent right after the device
        // accepts the request reaches handlerData.
        Velravik.get().getDeviceSdk()
                .cbDispatcher()
                .videoDispatcher()
                .register(mDeviceId, this);
        Velravik.get().getDeviceSdk()
                .command()
                .startVideo(mDevice.getVideoDeviceInfo(), request)
                .subscribe(new Action1<StartVideoResponse>() {
                    @Override
                    public void call(StartVideoResponse startVideoResponse) {
                        if (startVideoResponse.getCode() == 0) {
                            LogUtil.d(TAG, "device:" + mDeviceId + "=======start video success============" + "/alias=" + mDevice.getAlias());
                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                        } else {
                            LogUtil.d(TAG, "device:" + mDeviceId + "========start video error :" + mDeviceId + "==================" + "/alias=" + mDevice.getAlias());
                            release();
                            mLatch.countDown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "device:" + mDeviceId + "========start video error :" + mDeviceId + "==================" + "/alias=" + mDevice.getAlias());
                        release();
                        mLatch.countDown();
                    }
                });
        return true;
    }

    /**
     * The callback is registered before the null check. If the device is missing this returns
     * false, and the release in run unregisters it again.
     */
    private boolean startDvrNvrSplitVideo() {
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get()
                .getDeviceSdk()
                .cbDispatcher()
                .videoDispatcher()
                .register(mDeviceId, this);

        if (device == null) {
            return false;
        }
        GetLayoutRequest getLayoutRequest = new GetLayoutRequest();
        getLayoutRequest.setCh_no(0);
        // concat tries the matrix already cached on the device first. When it is an NVRExtendData
        // matrix, takeFirst emits it and completes before the layout response is needed. A null
        // from the first source is skipped by takeFirst, so the layout reply from the device is
        // used instead.
        Observable.concat(Observable.just(device)
                .map(new Func1<Device, int[][]>() {
                    @Override
                    public int[][] call(Device device) {
                        DeviceExtendData extendData = device.getExtendData();
                        if (extendData != null && extendData instanceof NVRExtendData) {
                            return ((NVRExtendData) extendData).getMatrix();
                        }
                        return null;
                    }
                }), Velravik.get().getDeviceSdk().command().getLayout(device.getCmdDeviceInfo(), getLayoutRequest)
                .map(new Func1<GetLayoutResponse, int[][]>() {
                    @Override
                    public int[][] call(GetLayoutResponse getLayoutResponse) {
                        if (getLayoutResponse.getCode() == 0) {
                            int[] chans = getLayoutResponse.getChans();
                            final int matrix_x = getLayoutResponse.getMatrix_x();
                            final int matrix_y = getLayoutResponse.getMatrix_y();
                            // The flat channel list is read row by row. With matrix_x = 2,
                            // matrix_y = 2 and chans {5,6,7,8}, mat[0] = {5,6} and mat[1] = {7,8}.
                            int[][] mat = new int[matrix_x][matrix_y];
                            for (int i = 0; i < matrix_x; i++) {
                                for (int j = 0; j < matrix_y; j++) {
                                    mat[i][j] = chans[i * matrix_y + j];
                                }
                            }
                            NVRExtendData nvrExtendData = new NVRExtendData();
                            nvrExtendData.setMatrix(mat);
                            // Stores the fetched matrix on the cached device, so the next run can
                            // take it from the first concat source.
                            device.setExtendData(nvrExtendData);
                            return mat;
                        } else {
                            Observable.error(new Throwable());
                            return new int[0][];
                        }
                    }
                }))
                .takeFirst(new Func1<int[][], Boolean>() {
                    @Override
                    public Boolean call(int[][] ints) {
                        return ints != null;
                    }
                })
                .flatMap(new Func1<int[][], Observable<BaseCmdResponse>>() {
                    @Override
                    public Observable<BaseCmdResponse> call(int[][] ints) {
                        // Flattens the matrix back into row-major order. With matrix_y = 2, i = 3
                        // gives row 1 and column 1. ints[0] requires at least one row.
                        int matrix_x = ints.length;
                        int matrix_y = ints[0].length;
                        int total = matrix_x * matrix_y;
                        int[] chans = new int[total];
                        for (int i = 0; i < total; i++) {
                            int row = i / matrix_y;
                            int col = i % matrix_y;
                            chans[i] = ints[row][col];
                        }
                        // Sends the whole grid to channel 0 as one set-channel request. The video
                        // started afterwards carries those channels.
                        SetChanADVRequest setChanADVRequest = new SetChanADVRequest();
                        setChanADVRequest.setCh_no(0);
                        setChanADVRequest.setChans_count(total);
                        setChanADVRequest.setMatrix_x(matrix_x);
                        setChanADVRequest.setMatrix_y(matrix_y);
                        setChanADVRequest.setChans(chans);
                        return Velravik.get()
                                .getDeviceSdk()
                                .command()
                                .setChanAdv(device.getCmdDeviceInfo(), setChanADVRequest);
                    }
                })
                .flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                    @Override
                    public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                        if (baseCmdResponse.getCode() == 0) {
                            StartVideoRequest startVideoRequest = new StartVideoRequest();
                            startVideoRequest.setClient_type(ClientType.PHONE_ANDROID);
                            // Both multi-channel paths ask for quality 30, while the IPC path uses
                            // 45 or 60.
                            startVideoRequest.setVideo_quality(30);
                            startVideoRequest.setVstrm(0);
                            return Velravik.get()
                                    .getDeviceSdk()
                                    .command()
                                    .startVideo(device.getVideoDeviceInfo(), startVideoRequest);
                        } else {
                            // Turning a non-zero set-channel code into an error routes it to the
                            // error callback below, which releases the task.
                            return Observable.error(new Throwable());
                        }
                    }
                })
                .subscribe(new Action1<StartVideoResponse>() {
                    @Override
                    public void call(StartVideoResponse startVideoResponse) {
                        if (startVideoResponse.getCode() == 0) {
                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                        } else {
                            release();
                            mLatch.countDown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        release();
                        mLatch.countDown();
                    }
                });
        return true;
    }

    /**
     * Returns false only when the device is missing from the cache. Otherwise the result arrives
     * through the callbacks.
     */
    private boolean startDvrNvrVideo() {
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get()
                .getDeviceSdk()
                .cbDispatcher()
                .videoDispatcher()
                .register(mDeviceId, this);

        if (device != null) {
            // Requests channels 1 to 4 on channel 0. handlerData expects these types to deliver
            // stream positions 1 to 4, one per decoder.
            SetChanRequest setChanRequest = new SetChanRequest();
            setChanRequest.setCh_no(0);
            setChanRequest.setChans_count(4);
            setChanRequest.setChans(new int[]{1, 2, 3, 4});
            Velravik.get()
                    .getDeviceSdk()
                    .command()
                    .setChan(device.getCmdDeviceInfo(), setChanRequest)
                    .flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                        @Override
                        public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                            if (baseCmdResponse.getCode() == 0) {
                                StartVideoRequest startVideoRequest = new StartVideoRequest();
                                startVideoRequest.setClient_type(ClientType.PHONE_ANDROID);
                                startVideoRequest.setVideo_quality(30);
                                startVideoRequest.setVstrm(0);
                                return Velravik.get()
                                        .getDeviceSdk()
                                        .command()
                                        .startVideo(device.getVideoDeviceInfo(), startVideoRequest);
                            } else {
                                return Observable.error(new Throwable());
                            }
                        }
                    })
                    .subscribe(new Action1<StartVideoResponse>() {
                        @Override
                        public void call(StartVideoResponse startVideoResponse) {
                            if (startVideoResponse.getCode() == 0) {
                                mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                            } else {
                                release();
                                mLatch.countDown();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            release();
                            mLatch.countDown();
                        }
                    });
            return true;
        } else {
            return false;
        }
    }

    /**
     * The count includes this task's own callback. A count above 1 means another receiver still
     * uses the stream, so only this task is unregistered. Otherwise it also sends a stop command
     * whose result and error are ignored. Both branches return true.
     */
    private boolean stopLiveVideo(int channle) {
        if (Velravik.get().getDeviceSdk()
                .cbDispatcher()
                .videoDispatcher()
                .getCallbacksCount(mDeviceId) > 1) {
            Velravik.get().getDeviceSdk()
                    .cbDispatcher()
                    .videoDispatcher()
                    .unregister(mDeviceId, this);
            return true;
        } else {
            Velravik.get().getDeviceSdk()
                    .cbDispatcher()
                    .videoDispatcher()
                    .unregister(mDeviceId, this);
            StopVideoRequest request = new StopVideoRequest();
            request.setCh_no(channle);
            Velravik.get()
                    .getDeviceSdk()
                    .command()
                    .stopVideo(mDevice.getVideoDeviceInfo(), request)
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
            return true;
        }
    }

    /**
     * 判断替换截图条件(一是若最后一次替换截图时间与当前时间差超过设定间隔，二是强制刷新截图)
     *
     * @param account
     * @param deviceId
     * @param needForceToSaveThumb
     * @return true需要替换则截图，false不需要则不截图
     */
    private boolean checkWhetherSaveDeviceThumb(String account, String deviceId,
                                                boolean needForceToSaveThumb) {
        if (needForceToSaveThumb) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true; cause: need force");
            return true;
        }
        // A null path counts as having no thumbnail yet, so capture proceeds.
        String path = FileUtils.getStorePicPath(BaseApplication.mContext, deviceId, channel);
        if (path == null) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true; cause: file not exist");
            return true;
        } else {
            File picFile = new File(path);
            // A missing path or a directory also leads to capture.
            if (picFile.exists() && picFile.isFile()) {
                long lastModifyTime = picFile.lastModified();
                // For example, a file modified 200000 ms ago gives diff 200000, which is at least
                // 180000, so it is replaced.
                long diffTime = System.currentTimeMillis() - lastModifyTime;
                if (diffTime >= NEED_REPLACE_THUMB_THRESHOLD_TIME) {
                    LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true;diff time = " + diffTime + "; cause: time is too long and have to replace");
                    return true;
                } else {
                    LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = false; diff time = " + diffTime + "; cause: time is too short");
                    return false;
                }
            } else {
                LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true; cause: file not exist");
                return true;
            }
        }
    }


    /**
     * Synchronized on the task, so frame handling, the timeout and saving never interleave. Format
     * 5 is handed to the decoder as 4.
     */
    @Override
    public synchronized boolean handlerData(int pos, final int vFormat, long timeStamp, boolean keyFrameFlag, byte[] buffer) {
        int format = vFormat == 5 ? 4 : vFormat;
        initDecodeIfNotExist(format);
        DeviceType type = mDevice.getDeviceType();
        if (DeviceType.IPC.equals(type) ||
                DeviceType.RING == type || DeviceType.FISH_EYE_IPC == type || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type ||
                DeviceType.IPC_HUB == type ||
                DeviceType.DVR.equals(type) ||
                DeviceType.NVR.equals(type) ||
                DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) ||
                DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) ||
                DeviceType.DVR_SPLIT.equals(type) ||
                DeviceType.NVR_SPLIT.equals(type) ||
                DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type) {
            // Single-decoder path. Once release has nulled mDecoder, later frames return false at
            // once. A decoded picture fills slot 1, and a successful save ends the task.
            Decoder newDecoder;
            if (mDecoder == null) {
                return false;
            }
            newDecoder = mDecoder;
            decordBitmap (newDecoder, 1, buffer, timeStamp, keyFrameFlag);
            if (saveDeviceThumb()) {
                release();
                mLatch.countDown();
                return true;
            }
        } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type)) {
            // A position that already has a picture returns early and does not count toward the
            // limit.
            Decoder newDecoder;
            if (mCacheBitmap.get(pos) != null) {
                return true;
            } else {
                if (pos == 1) {
                    newDecoder = mDNDecoder1;
                } else if (pos == 2) {
                    newDecoder = mDNDecoder2;
                } else if (pos == 3) {
                    newDecoder = mDNDecoder3;
                } else {
                    newDecoder = mDNDecoder4;
                }
            }
            decordBitmap(newDecoder, pos, buffer, timeStamp, keyFrameFlag);
            // Saves only when all four positions have a picture. Partial sets are saved only by
            // the timeout or the frame limit below.
            if (mCacheBitmap.get(1) != null && mCacheBitmap.get(2) != null && mCacheBitmap.get(3) != null && mCacheBitmap.get(4) != null) {
                if (saveDeviceThumb()) {
                    release();
                    mLatch.countDown();
                    return true;
                }
            }
        }
        // A ready frame resets the counter to 0 in decordBitmap, then this line makes it 1. For
        // example, 200 calls without a ready frame leave it at 200, and the 201st exceeds the
        // limit.
        mTrashDataTimes++;
        if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_NUM) {


            // As in the timeout handler, multi-channel types store the partial mosaic before
            // ending.
            if (mDevice.getDeviceType()
                    == DeviceType.DVR_NO_MIX_MULTI_CHANNEL || mDevice.getDeviceType()
                    == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                saveDeviceThumb();
            }
            release();
            mLatch.countDown();

        }
        return true;
    }

    /**
     * Feeds the frame bytes to the decoder through a newly allocated direct buffer. A null
     * decoder, a frame not ready, any size of -1, or a failed decode returns null and leaves the
     * cache unchanged.
     */
    private Bitmap decordBitmap(Decoder newDecoder, int pos, byte[] buffer, long timeStamp, boolean keyFrameFlag) {
        ByteBuffer mDirectByteBuffer = ByteBuffer.allocateDirect(buffer.length);
        mDirectByteBuffer.put(buffer);
        if (newDecoder != null) {
            newDecoder.consumeNalUnitsFromDirectBuffer(
                    mDirectByteBuffer, buffer.length, timeStamp, keyFrameFlag);
            boolean bFrameReady = newDecoder.isFrameReady();
            if (bFrameReady) {
                // 解码成功归零
                mTrashDataTimes = 0;
                // The decoded output is copied into an ARGB_8888 bitmap. copyPixelsFromBuffer
                // needs at least width × height × 4 bytes, for example 640 × 360 × 4 = 921600.
                int outputSize = newDecoder.getOutputByteSize();
                int mFrameWidth = newDecoder.getWidth();
                int mFrameHeight = newDecoder.getHeight();
                if (outputSize != -1 && mFrameHeight != -1 && mFrameWidth != -1) {
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(outputSize);
                    if (newDecoder.decodeFrameToDirectBuffer(
                            byteBuffer, byteBuffer.hasArray() ? byteBuffer.arrayOffset() : 0, null, 0) != -1) {
                        // Rewinds to the first byte so the pixel copy starts at the start of the
                        // decoded frame.
                        byteBuffer.position(0);
                        Bitmap bitmap = Bitmap.createBitmap(mFrameWidth, mFrameHeight,
                                Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(byteBuffer);
                        mDirectByteBuffer.clear();
                        byteBuffer. clear();
                        // Overwrites any earlier picture for this position, so the most recent
                        // decoded frame is the one saved.
                        mCacheBitmap.put(pos, bitmap);
                        return bitmap;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true when a thumbnail was handled or already saved earlier, and false when nothing
     * is available yet. When account or devId is null, nothing is stored but it still returns
     * true. The fields are copied to locals first, and the check, drawing and store run while
     * holding the task's lock.
     */
    private boolean saveDeviceThumb() {
        final String account = mAccount;
        final String devId = mDeviceId;
        final int channel = this.channel;
        final Device dev = mDevice;
        synchronized (this) {
            if (isSuccess) {
                return true;
            }
            DeviceType type = dev.getDeviceType();
            // Single-picture types store slot 1 unchanged.
            if (DeviceType.IPC.equals(type) ||
                    DeviceType.DVR.equals(type) ||
                    DeviceType.NVR.equals(type) || DeviceType.RING == type || DeviceType.FISH_EYE_IPC == type ||
                    DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type ||
                    DeviceType.IPC_HUB == type ||
                    DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) ||
                    DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) || DeviceType.DVR_SPLIT.equals(type) || DeviceType.NVR_SPLIT.equals(type)) {
                Bitmap bitmap = mCacheBitmap.get(1);
                LogUtil.d(TAG, "saveDeviceThumb_bitmap=" + bitmap + "/alias=" + dev.getAlias());
                if (bitmap != null) {
                    if (account != null && devId != null) {
                        saveDeviceThumb(account, devId, channel, bitmap, DeviceHelper.isFishDevice(dev));
                        notifyToUpdate(devId);
                        LogUtil.d(TAG, "device:" + devId + "; +++++++++++++++++++++++++save thumb and notify successed+++++++++++++++++++++++++++++");
                        mIsRunning = false;
                    }
                } else {
                    return false;
                }
            } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type)) {

                // Slots 1 to 4 become the top-left, top-right, bottom-left and bottom-right
                // quadrants.
                Bitmap bitmap0 = mCacheBitmap.get(1);
                Bitmap bitmap1 = mCacheBitmap.get(2);
                Bitmap bitmap2 = mCacheBitmap.get(3);
                Bitmap bitmap3 = mCacheBitmap.get(4);


                // The canvas is twice the size of the first available picture. For example, a
                // 640×360 slot gives a 1280×720 mosaic. Every picture is scaled into its quadrant,
                // and quadrants with no picture stay unfilled.
                int width = 0;
                int height = 0;
                if (bitmap0 != null) {
                    width = Math.max(bitmap0.getWidth() * 2, 0);
                    height = Math.max(bitmap0.getHeight() * 2, 0);
                } else if (bitmap1 != null) {
                    width = Math.max(0, bitmap1.getWidth() * 2);
                    height = Math.max(0, bitmap1.getHeight() * 2);
                } else if (bitmap2 != null) {
                    width = Math.max(0, bitmap2.getWidth() * 2);
                    height = Math.max(0, bitmap2.getHeight() * 2);
                } else if (bitmap3 != null) {
                    width = Math.max(0, bitmap3.getWidth() * 2);
                    height = Math.max(0, bitmap3.getHeight() * 2);
                }
                // Returns false if no slot has a picture, or if the chosen picture has zero width
                // or height.
                if (width != 0 && height != 0) {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    if (bitmap0 != null) {
                        canvas.drawBitmap(bitmap0, new Rect(0, 0, bitmap0.getWidth(), bitmap0.getHeight()),
                                new Rect(0, 0, width / 2, height / 2), null);
                    }
                    if (bitmap1 != null) {
                        canvas.drawBitmap(bitmap1, new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight()),
                                new Rect(width / 2, 0, width, height / 2), null);
                    }
                    if (bitmap2 != null) {
                        canvas.drawBitmap(bitmap2, new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
                                new Rect(0, height / 2, width / 2, height), null);
                    }
                    if (bitmap3 != null) {
                        canvas.drawBitmap(bitmap3, new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight()),
                                new Rect(width / 2, height / 2, width, height), null);
                    }
                    if (bitmap != null &&
                            account != null && devId != null) {
                        saveDeviceThumb(account, devId, channel, bitmap, DeviceHelper.isFishDevice(dev));
                        notifyToUpdate(devId);
                        mIsRunning = false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Stores the picture for this device and channel, then recycles it. A bitmap taken from
     * mCacheBitmap is unusable afterwards until release clears the map.
     */
    private void saveDeviceThumb(String account, String devId, int channel, Bitmap bitmap, boolean
            isFishDev) {
        FileUtils.storePic(BaseApplication.mContext, devId, bitmap, channel);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * May run from several paths. Decoders are nulled after destroy, so repeat calls skip them,
     * and each call reports the task finished. IPC stops channel 1 and every other type stops
     * channel 0, matching the channel each start path requested.
     */
    @Override
    public void release() {
        synchronized (this) {
            mCacheBitmap.clear();
        }
        mTrashDataTimes = 0;
        if (mDevice != null) {
            DeviceType deviceType = mDevice.getDeviceType();
            if (DeviceType.IPC.equals(deviceType)) {
                stopLiveVideo(1);
            } else {
                stopLiveVideo(0);
            }
        }
        if (mTimeOutHandler != null) {
            // Removes a pending timeout so it cannot fire after release. Quitting the thread
            // afterwards stops its looper.
            mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
        }
        if (mTimeOutHandlerThread != null) {
            mTimeOutHandlerThread.quit();
        }
        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder = null;
        }
        if (mDNDecoder1 != null) {
            mDNDecoder1.destroy();
            mDNDecoder1 = null;
        }
        if (mDNDecoder2 != null) {
            mDNDecoder2.destroy();
            mDNDecoder2 = null;
        }
        if (mDNDecoder3 != null) {
            mDNDecoder3.destroy();
            mDNDecoder3 = null;
        }
        if (mDNDecoder4 != null) {
            mDNDecoder4.destroy();
            mDNDecoder4 = null;
        }
        getTaskManager().taskExecuteOver(this);
        mIsRunning = false;
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Marks success before the context check, so a second save is skipped even if the broadcast
     * cannot be sent.
     */
    @Override
    public void notifyToUpdate(String deviceId) {
        isSuccess = true;
        if (BaseApplication.mContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_UPDATE_DEVICE_THUMB);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        LocalBroadcastManager.getInstance(BaseApplication.mContext).sendBroadcast(intent);
    }

    @Override
    public String getTag() {
        return mDeviceId;
    }

    @Override
    public boolean isRunning() {
        if (mIsPreparing) {
            return true;
        }
        return false;
    }

    /**
     * Adapts each data packet for handlerData: the channel number becomes the position, the data
     * code's int value becomes the format, and a key-frame value of 1 means a key frame.
     */
    @Override
    public void onRecieve(String deviceId, MsgType msgType, AvData data) {
        handlerData(data.getCh_no(), data.getData_code().intVal(), data.getTime_stamp(),
                data.getKey_frame() == 1, data.getData());

    }

}
