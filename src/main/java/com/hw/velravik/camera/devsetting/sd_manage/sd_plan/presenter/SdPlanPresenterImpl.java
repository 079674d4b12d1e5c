/*
 * Sends a recording plan to a cached device through the SDK command channel, then reports
 * progress, failure or success to an SdPlanView on the Android main thread. The device is looked
 * up in DeviceCache and the plan and channel are packed into one request. The view's loading
 * indicator brackets the request.
 */
package com.hw.velravik.camera.devsetting.sd_manage.sd_plan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.sd_manage.sd_plan.SdPlanView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SdPlanPresenterImpl implements SdPlanPresenter{

    SdPlanView view;

    public SdPlanPresenterImpl(SdPlanView view) {
        this.view = view;
    }

    @Override
    public void setRecPlan(String deviceId, int channel, RecordPlan recordPlan) {
        // An unknown device id ends the call silently: no loading indicator is shown and the view
        // receives no callback.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device==null){
            return;
        }
        // Loading starts only after the device is found, and both onNext and onError hide it
        // again.
        view.showLoading();
        SetRecordPlanRequest sdPlanRequest = new SetRecordPlanRequest();
        sdPlanRequest.setRecordPlan(recordPlan);
        sdPlanRequest.setCh_no(channel);
        // observeOn moves the callbacks to the main thread so they can touch the view; any
        // response that arrives counts as success, since onNext does not look at its content.
        Velravik.get().getDeviceSdk()
                .command()
                .setRecordPlan(device.getCmdDeviceInfo(),sdPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view!=null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if(view!=null) {
                            view.hideLoading();
                            view.onSetRecPlanSucc();
                        }
                    }
                });
    }
}
