/*
 * Reads and writes a device's clock and time zone, and reports progress and results to
 * TimeSettingView. Each public call first resolves the device through the model and returns
 * quietly if it is not cached; DeviceHelper.isVideoDevice then selects the path. Video devices use
 * SDK command requests, where GetTimeResponse carries both time and zone string. Other devices go
 * through a BaseFunc built by installDevice, which issues separate time and time-zone requests
 * that run side by side. All results are observed on the Android main thread, and a device's zone
 * number is mapped to a description from the R.array.time_zone resource.
 */
package com.hw.velravik.camera.devsetting.time.presenter;

import android.util.SparseArray;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeZoneResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeZoneResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.time.TimeSettingView;
import com.hw.velravik.camera.devsetting.time.model.TimeSettingModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TimeSettingPresenterImpl implements TimeSettingPresenter {
    TimeSettingModel model;
    TimeSettingView view;
    /**
     * Maps zone number to description text; rebuilt from R.array.time_zone on each zone result.
     */
    private SparseArray<String> mNumInfoMaps;
    /**
     * Zone numbers in the order they appear in the resource array; rebuilt together with
     * mNumInfoMaps.
     */
    private int[] mZoneNums;
    private int mZoneNum;
    /**
     * Set by installDevice and replaced on every call; the non-video paths read it right after
     * installing.
     */
    private BaseFunc baseFunc;

    public TimeSettingPresenterImpl(TimeSettingModel model, TimeSettingView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Wraps the device in a BaseFunc for ProductType.SYLPH, and the anonymous subclass only
     * delegates install to the parent. If install throws NotSupportFuncException, the stack trace
     * is printed and baseFunc stays assigned, so the callers still issue requests on it.
     */
    public void installDevice(Device device){
        baseFunc = new BaseFunc(ProductType.SYLPH){
            @Override
            public void install(Device device) throws NotSupportFuncException {
                super.install(device);
            }
        };
        try {
            baseFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(String devId) {
        final Device device = model.getCachedDevice(devId);
        if (device == null) {
            return;
        }
        // In loadData, every success and error handler below calls hideLoading; a device missing
        // from the cache returns before showLoading.
        view.showLoading();
        if (DeviceHelper.isVideoDevice(device)) {
            // There is no subscribeOn here, so the command runs on whatever scheduler the SDK
            // Observable uses; only delivery is moved to the main thread.
            model.getTime(devId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetTimeResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the view still gets values after the error message: time
                            // 0, and a fixed default zone description with zone number 0.
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                                view.onGetTime(0);
                                view.onGetTimeZone("GMT+08:00　China, Beijing, Shanghai, Hong Kong, Macau", 0);
                            }
                        }

                        @Override
                        public void onNext(GetTimeResponse getTimeResponse) {
                            if (view != null) {
                                view.hideLoading();
                                view.onGetTime(getTimeResponse.getNow_time());
                                // Video devices report the zone as a string, so the zone number
                                // passed along is always 0.
                                view.onGetTimeZone(getTimeResponse.getTime_zone(),0);
                            }
                        }
                    });
        }else{

            // A new BaseFunc is installed on every load, before the two IoT requests are made.
            installDevice(device);
            // Time and time zone are requested separately on channel 1 and run concurrently.
            // Whichever completes first hides the loading indicator, and each one delivers its own
            // view callback.
            baseFunc.obtainIotTime(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ObtainIotTimeResult>() {
                        @Override
                        public void call(ObtainIotTimeResult obtainIotTimeResult) {
                            if (view != null) {
                                view.hideLoading();
                                view.onGetTime(obtainIotTimeResult.getDeviceTime());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(throwable.getMessage());
                                view.onGetTime(0);
                            }
                        }
                    });
            baseFunc.obtainIotTimeZone(1).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<ObtainIotTimeZoneResult>() {
                        @Override
                        public void call(ObtainIotTimeZoneResult obtainIotTimeZoneResult) {
                            if (view != null) {
                                // The lookup table is rebuilt from resources on every zone result.
                                String[] timeZoneInfo = BaseApplication.mContext.getResources().getStringArray(R.array.time_zone);
                                mNumInfoMaps = new SparseArray<String>();
                                mZoneNums = new int[timeZoneInfo.length];
                                String valueText[]= new String[timeZoneInfo.length];
                                // Each entry is a zone number followed by whitespace and its description
                                for (int i = 0; i < timeZoneInfo.length; i++) {
                                    // The limit of 2 keeps spaces inside the description, so an
                                    // entry such as "5   A B" splits into "5" and "A B". Each
                                    // entry needs a leading integer and at least one whitespace
                                    // character, or parseInt or the info[1] access throws.
                                    String[] info = timeZoneInfo[i].split("\\s{1,}", 2);
                                    mZoneNums[i] = Integer.parseInt(info[0]);
                                    valueText[i] = info[1];
                                    // If a zone number is repeated, the description read last
                                    // wins.
                                    mNumInfoMaps.put(Integer.parseInt(info[0]), info[1]);
                                }
                                view.hideLoading();
                                // SparseArray.get returns null when the device's zone number is
                                // absent from the resource, so the view can receive a null
                                // description alongside the raw number.
                                view.onGetTimeZone(mNumInfoMaps.get(obtainIotTimeZoneResult.getTimeZone()), obtainIotTimeZoneResult.getTimeZone());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.hideLoading();
                                // Same default-zone fallback as the video path, but here it is
                                // reported before the error message.
                                view.onGetTimeZone("GMT+08:00　China, Beijing, Shanghai, Hong Kong, Macau", 0);
                                view.showError(throwable.getMessage());
                            }
                        }
                    });
        }

        // Called synchronously after the requests are started, before any result arrives.
        startTime(devId);
    }

    @Override
    public void setTime(String devId, long nowTime, String timeZone,int timeZoneNum) {
        Device device = model.getCachedDevice(devId);
        if (device == null) {
            return;
        }
        // On the non-video path, hideLoading is called by the time request's handlers and by the
        // zone request's error handler, not by the zone success handler.
        view.showLoading();
        if (DeviceHelper.isVideoDevice(device)) {
            SetTimeRequest req = new SetTimeRequest();
            req.setCh_no(1);
            // The request disables both NTP servers with empty names and carries the supplied time
            // and zone on channel 1.
            req.setHas_ntp_server1(false);
            req.setHas_ntp_server2(false);
            req.setNow_time(nowTime);
            req.setTime_zone(timeZone);
            req.setNtp_server1("");
            req.setNtp_server2("");

            Velravik.get().getDeviceSdk().command()
                    .setTime(device.getCmdDeviceInfo(), req)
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
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            if (view != null) {
                                view.hideLoading();
                                // Success is signalled as soon as a command response arrives; its
                                // content is not inspected.
                                view.onSetTimeSucc();
                            }
                        }
                    });

        }else{
            installDevice(device);
            // nowTime is narrowed to int for the IoT call, so only values within int range pass
            // unchanged. onSetTimeSucc depends on this time request alone.
            baseFunc.setIotTime(1,(int)nowTime).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetIotTimeResult>() {
                @Override
                public void call(SetIotTimeResult setIotTimeResult) {
                    if (view != null) {
                        view.hideLoading();
                        view.onSetTimeSucc();
                    }
                }
            },new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (view != null) {
                        view.hideLoading();
                        view.showError(throwable.getMessage());
                    }
                }
            });

            // The zone is set in parallel with the time; its result is ignored and its errors are shown.
            baseFunc.setIotTimeZone(1,timeZoneNum).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetIotTimeZoneResult>() {
                        @Override
                        public void call(SetIotTimeZoneResult setIotTimeZoneResult) {
                        }
                    },new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Because the two requests are independent, one setTime call can
                            // produce both onSetTimeSucc and an error message.
                            if (view != null) {
                                view.hideLoading();
                                view.showError(throwable.getMessage());
                            }
                        }
                    });
        }
        startTime(devId);
    }

    public void startTime(String devId){

    }
}
