/*
 * Reads and writes a device's warning-tone status through the device SDK and passes the results to
 * a VoiceWarnView. Both methods look up the device's command info in DeviceCache by id and send a
 * request for the caller's channel. Both deliver their callbacks on the Android main thread. The
 * read also subscribes on a new thread, while the write leaves the request's thread to the SDK
 * Observable. The view given to the constructor is the only state.
 */
package com.hw.velravik.camera.devsetting.configure.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetWarningToneStatusRequest;
import com.velravik.sdk.device.service.request.SetWarningToneStatusRequest;
import com.velravik.sdk.device.service.response.GetWarningToneStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.configure.view.VoiceWarnView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoiceWarnPresenterImpl implements VoiceWarnPresenter {
    /**
     * Sole state: the view that receives results, fixed at construction.
     */
    private VoiceWarnView voiceWarnView;
    public VoiceWarnPresenterImpl(VoiceWarnView warnView) {
        this.voiceWarnView = warnView;
    }

    @Override
    public void getVoiceWarntatus(int channo, String devid) {
        // The channel goes in through the request constructor here, whereas the set request below
        // uses setCh_no.
        GetWarningToneStatusRequest request = new GetWarningToneStatusRequest(channo);
        // subscribeOn(Schedulers.newThread()) starts the SDK call on a fresh thread. observeOn
        // then returns delivery to the main thread so onGetVoiceWarnStatus can touch the UI.
        Velravik.get().getDeviceSdk().command().
                getWarningToneStatus(DeviceCache.getInstance().getDevice(devid).getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWarningToneStatusResponse>() {
                    @Override
                    public void call(GetWarningToneStatusResponse getWarningToneStatusResponse) {
                        // The status from the response goes straight to the view. On failure the
                        // view receives no callback.
                        voiceWarnView.onGetVoiceWarnStatus(getWarningToneStatusResponse.getStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setVoiceWarnStatus(int channo, String devid, final int voice) {
        SetWarningToneStatusRequest request = new SetWarningToneStatusRequest();
        request.setCh_no(channo);
        request.setStatus(voice);
        Velravik.get().getDeviceSdk().command().setWarningToneStatus(
                DeviceCache.getInstance().getDevice(devid).getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // Any emitted response counts as success, and the view is told the
                        // requested voice value rather than one read from the response.
                        voiceWarnView.onSetVoiceWarnStatus(voice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view gets the localized set_fail string, not the
                        // throwable's details.
                        voiceWarnView.onError(BaseApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
