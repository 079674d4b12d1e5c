/*
 * Looks up a device in DeviceCache by id and sends reboot, factory-reset or SD-format commands
 * through the Velravik SDK, reporting results to an InitDeviceView on the Android main thread.
 * Restart and reset each send one command, and its single reply or error hides loading and calls
 * the matching view callback. Formatting first reads the device's API version. Older devices get
 * one format command whose reply is the result. Newer devices get the format command plus a status
 * poll, held in mApiSubscription, which stopCheckSdFormatState cancels once a final status arrives
 * or the command fails.
 */
package com.hw.velravik.camera.devsetting.init.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.init.InitDeviceView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InitDevicePresenterImpl implements InitDevicePresenter {

    /**
     * Receives every result; the asynchronous callbacks read it when they fire and test it for
     * null first.
     */
    InitDeviceView view;


    public InitDevicePresenterImpl(InitDeviceView view) {
        this.view = view;
    }

    @Override
    public void restartDevice(String deviceId, int channelNo) {
        // An id that is not in the cache ends the call quietly, with no loading indicator and no
        // error shown.
        Device device = getDevice(deviceId);
        if (device == null) {
            return;
        }

        DeviceRebootRequest request = new DeviceRebootRequest();
        request.setCh_no(channelNo);
        // Loading is shown before the command goes out, so exactly one of onNext or onError below
        // hides it again.
        view.showLoading();
        // The reply is observed on the main thread so the view can be touched directly. The
        // returned subscription is not kept, so this command cannot be cancelled from here.
        Velravik.get().getDeviceSdk().command().deviceReboot(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    // Completion carries nothing; the outcome is handled entirely in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse apiResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onRestartSucc();
                        }
                    }
                });
        startTime(deviceId);//开始计时
    }

    /**
     * Reads the shared DeviceCache singleton; every caller treats a null result as an unknown
     * device and returns.
     */
    private Device getDevice(String did) {
        return DeviceCache.getInstance().getDevice(did);
    }


    // 低于此 api 版本的设备不支持查询 SD 卡格式化进度
    private final String STANDARD_API_VERSION = "1.0.170117";

    @Override
    public void formatSd(String deviceId, final int channelNo) {
        // Declared final because the anonymous Func1 and Subscriber classes below capture it.
        final Device device = getDevice(deviceId);
        if (null == device) {
            return;
        }

        // Loading stays up across the version query and, for newer devices, across the polling,
        // until a final status or a failure hides it.
        this.view.showLoading();
        GetBaseInfoRequest baseInfoRequest = new GetBaseInfoRequest();
        // The whole chain built below, version query plus any polling, is stored in
        // mApiSubscription so that stopCheckSdFormatState can cancel it.
        baseInfoRequest.setCh_no(channelNo);
        //获取设备的 api 版本号
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), baseInfoRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(GetBaseInfoResponse baseInfoResponse) {
                        // Versions are ordered as text by String.compareTo, character by
                        // character. For example, "1.0.161231" against "1.0.170117" first differs
                        // at '6' versus '7', so it is below the standard and takes the old-device
                        // path.
                        if (baseInfoResponse.getApi_ver().compareTo(STANDARD_API_VERSION) < 0) {
                            // 旧版设备
                            LogUtil.d("formatSd","oldversion");
                            // The old-device command runs in its own subscription, which is not
                            // stored in mApiSubscription, so stopCheckSdFormatState does not
                            // cancel it. Its single reply is the format result.
                            SdFormatRequest request = new SdFormatRequest();
                            request.setCh_no(channelNo);
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseCmdResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }
                                        @Override
                                        public void onNext(BaseCmdResponse apiResponse) {
                                            if (view != null) {
                                                view.hideLoading();
                                                view.onFormatSDSucc();
                                                LogUtil.d("formatSd","format sd success");
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.hideLoading();
                                                view.onFormatSDFailure(BaseApplication.mContext.getString(R.string.formatted_fail));
                                                LogUtil.d("formatSd","format sd failed");
                                            }
                                        }
                                    });
                            // An empty stream completes the outer chain without any status
                            // queries, so the Action1 subscriber below never runs for old devices.
                            return Observable.empty();
                        }
                        else{
                            SdFormatRequest request = new SdFormatRequest();
                            request.setCh_no(channelNo);
                            // A failed format command stops polling and reports failure; otherwise
                            // the outcome is read by polling the SD card status.
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseCmdResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            stopCheckSdFormatState();
                                            if (view != null) {
                                                view.hideLoading();
                                                view.onFormatSDFailure(BaseApplication.mContext.getString(R.string.formatted_fail));
                                                LogUtil.d("formatSd","format sd failed");
                                            }
                                        }

                                        // A reply only means the command was accepted; success is
                                        // decided later by the polled status.
                                        @Override
                                        public void onNext(BaseCmdResponse apiResponse) {

                                        }
                                    });
                            // The interval ticks first after 5000 ms and then every 6000 ms, so
                            // status is queried at about 5 s, 11 s, 17 s and so on until the
                            // subscription is cancelled.
                            LogUtil.d("formatSd","new version");
                            // 新版本设备
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(new Func1<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> call(Long aLong) {
                        // Each tick starts a new status request. flatMap merges their replies, so
                        // a reply slower than 6 s can overlap the next request.
                        GetSdcStatusRequest request = new GetSdcStatusRequest();
                        request.setChannelNo(channelNo);

                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSdcStatusResponse>() {
                    @Override
                    public void call(GetSdcStatusResponse getSdcStatusResponse) {
                        int status = getSdcStatusResponse.getStatus();
                        // Statuses 1, 2 and 4 are final: they stop polling and report a result.
                        // Status 3 reports progress and leaves polling running. Any other value
                        // stops polling without a view callback.
                        switch (status) {
                            case 1:
                                LogUtil.d("formatSd","无SD卡");
                                // 无 sd卡
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDFailure(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            // After a format, status 2 is taken as success.
                            case 2:
                                LogUtil.d("formatSd","正常");
                                // 正常
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDSucc();
                                }
                                break;
                            // Loading is not hidden here, so the indicator stays up while progress
                            // values arrive.
                            case 3:
                                LogUtil.d("formatSd","正在格式化");
                                // 正在格式化
                                if (view != null) {
                                    view.onFormatSDProgress(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 4:
                                LogUtil.d("formatSd","损坏");
                                // 损坏
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDFailure(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            default:
                                stopCheckSdFormatState();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    // An error from the version query or from a status query ends the chain here,
                    // which also ends the polling. A failure of the old-device format command is
                    // reported by its own subscriber instead.
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d("formatSd","formatted_fail");
                        if (view != null) {
                            view.hideLoading();
                            view.onFormatSDFailure(BaseApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
        startTime(deviceId);    //开始计时
    }

    @Override
    public void reset(String deviceId, int channelNo) {
        Device device = getDevice(deviceId);
        if (device == null) {
            return;
        }

        DeviceResetRequest request = new DeviceResetRequest();
        request.setCh_no(channelNo);
        view.showLoading();
        // Same flow as restartDevice: one command, loading hidden by its single reply or error,
        // and the subscription is not kept.
        Velravik.get().getDeviceSdk().command().deviceReset(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse apiResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onResetSucc();
                        }
                    }
                });
        startTime(deviceId);    //开始计时
    }

    /**
     * Only the formatSd chain is stored here. Each formatSd call overwrites it, so only the latest
     * format's polling can be cancelled.
     */
    private Subscription mApiSubscription;


    @Override
    public void startCheckSdFormatState(String deviceId) {


    }

    /**
     * A null or already cancelled subscription is left alone, so the repeated calls from the
     * status cases and the error path do nothing further.
     */
    @Override
    public void stopCheckSdFormatState() {
        if (mApiSubscription != null && !mApiSubscription.isUnsubscribed()) {
            mApiSubscription.unsubscribe();
        }
    }

    public void startTime(String devId){
    }


}
