/*
 * Reads and writes a camera's motion-track setting through the SDK command interface, always on
 * channel 1. Each call looks up the device's CmdDeviceInfo in DeviceCache, sends the request, and
 * switches to the Android main thread before calling MotionTrackView. Results go to
 * onGetMotionTrackStatus or onSetMotionTrackStatus, and errors from either call go to
 * onMotionError with the throwable's message. Apart from the view reference there is no shared
 * state, so the calls may be made in any order.
 */
package com.hw.velravik.camera.devsetting.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetMotionTrackRequest;
import com.velravik.sdk.device.service.request.SetMotionTrackRequest;
import com.velravik.sdk.device.service.response.GetMotionTrackResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.hw.velravik.camera.devsetting.view.MotionTrackView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Reads and sets whether a PTZ camera follows moving objects, on channel 1.
 */
public class MotionTrackPresenterImpl {

    private MotionTrackView motionTrackView;

    public MotionTrackPresenterImpl(MotionTrackView motionTrackView) {
        this.motionTrackView = motionTrackView;
    }

    public void getMotionTrackStatus(String deviceId) {
        // An id missing from the cache returns with no callback at all, so the view gets neither a
        // status nor an error.
        if (DeviceCache.getInstance().getDevice(deviceId) == null) {
            return;
        }
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        GetMotionTrackRequest request = new GetMotionTrackRequest();
        // Both requests target channel 1 only.
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getMotionTrack(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMotionTrackResponse>() {
                    @Override
                    public void call(GetMotionTrackResponse response) {
                        // A null response produces no callback.
                        if (response != null) {
                            // The raw status number is turned into the enum by
                            // MotionTrackStatus.getMotionTrackStatus before it reaches the view.
                            motionTrackView.onGetMotionTrackStatus(MotionTrackStatus.getMotionTrackStatus(response.getStatus()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        motionTrackView.onMotionError(throwable.getMessage());
                    }
                });
    }

    public void setMotionTrackStatus(String deviceId, MotionTrackStatus status) {
        // Precondition: the device must already be in DeviceCache and status must be non-null;
        // neither is checked here, unlike in getMotionTrackStatus.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        SetMotionTrackRequest request = new SetMotionTrackRequest();
        request.setCh_no(1);
        request.setStatus(status.getValue());
        Velravik.get().getDeviceSdk().command().setMotionTrack(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // The response body is not inspected; any emitted response is reported as
                        // success.
                        motionTrackView.onSetMotionTrackStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // getMessage may be null, so the view can receive a null error text.
                        motionTrackView.onMotionError(throwable.getMessage());
                    }
                });
    }
}
