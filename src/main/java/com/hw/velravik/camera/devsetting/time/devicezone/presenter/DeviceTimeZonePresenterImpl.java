/*
 * Loads the list of time-zone strings for one device and hands it to the view. The device's
 * product types, read from DeviceCache, decide whether the model's getAqiTimeZone or getTimeZones
 * list is used. Both lists are built from the application context on a new thread and delivered on
 * the Android main thread. There, onNext forwards the list to view.onGetTimeZones.
 */
package com.hw.velravik.camera.devsetting.time.devicezone.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.time.devicezone.DeviceTimeZoneView;
import com.hw.velravik.camera.devsetting.time.devicezone.model.DeviceTimeZoneModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceTimeZonePresenterImpl implements DeviceTimeZonePresenter {
    DeviceTimeZoneModel model;
    DeviceTimeZoneView view;

    public DeviceTimeZonePresenterImpl(DeviceTimeZoneModel model, DeviceTimeZoneView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // The device must already be in DeviceCache, because its product types are read without a
        // null check. A device whose types include ProductType.SYLPH takes the getAqiTimeZone
        // branch; any other device takes getTimeZones.
        if (device.getProductTypes().contains(ProductType.SYLPH)) {
            // subscribeOn moves the model work to a fresh thread and observeOn brings results back
            // to the main thread, so the view is only touched on the UI thread.
            model.getAqiTimeZone(BaseApplication.mContext).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<String>>() {
                                       @Override
                                       public void onCompleted() {
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                       }

                                       @Override
                                       public void onNext(List<String> strings) {
                                           // The list is passed through unchanged, and only when a
                                           // view is attached.
                                           if (view != null) {
                                               view.onGetTimeZones(strings);
                                           }
                                       }
                                   });
           }else{
             // Same threading as the other branch; only the model method differs.
             model.getTimeZones(BaseApplication.mContext).subscribeOn(Schedulers.newThread())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Subscriber<List<String>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(List<String> strings) {
                                        if (view != null) {
                                            view.onGetTimeZones(strings);
                                        }
                                    }
                                });
        }
        // Runs right after subscribing, so it is called before either list has arrived.
        startTime(deviceId);
    }

    public void startTime(String devId){

    }
}
