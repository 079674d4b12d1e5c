/*
 * Turns the view's load requests into RxJava subscriptions and pushes each result to
 * SettingProductView on the Android main thread. loadInfos starts two independent streams, the
 * cached device for the owner and the platform base info for producer, type, serial and MAC, with
 * no order between them. loadNetInfo and getDevWifi send device SDK commands for the cached device
 * and return without any callback when the device is not cached. Every error handler is empty, so
 * a failed request leaves the matching field as it was.
 */
package com.hw.velravik.camera.devsetting.product.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.hw.velravik.camera.devsetting.product.SettingProductView;
import com.hw.velravik.camera.devsetting.product.model.SettingProductModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingIotProductPresenterImpl  implements SettingIotProductPresenter {

    SettingProductModel model;
    SettingProductView view;


    public SettingIotProductPresenterImpl(SettingProductModel model, SettingProductView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadInfos(String deviceId) {
        // The cached device is emitted at once, and observeOn moves the onNext delivery to the
        // main thread.
        model.getDevice(deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Device>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Device device) {
                        if (view != null) {
                            view.onGetOwner(device.getOwnerAccount());
                        }
                    }
                });
        // This stream finishes independently of the one above, so owner and base info may arrive
        // in either order.
        model.getDeviceBaseInfo(deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        // A single base info record fills four fields in turn: producer, product
                        // type, serial number and MAC.
                        if (view != null) {
                            view.onGetProducer(deviceBaseInfo.getFactoryName());
                            view.onGetProductType(deviceBaseInfo.getProductMode());
                            view.onGetDeviceSN(deviceBaseInfo.getSn());
                            view.onGetMac(deviceBaseInfo.getMac());
                        }
                    }
                });
    }

    @Override
    public void loadNetInfo(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // No cached device means no command is sent and no callback follows.
        if (device == null) {
            return;
        }
        GetNetInfoRequest request = new GetNetInfoRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command()
                .getNetInfo(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNetInfoResponse>() {
                    @Override
                    public void call(GetNetInfoResponse getNetInfoResponse) {
                        if (view != null) {
                            view.onGetIpAddress(getNetInfoResponse.getIpaddr());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getDevWifi(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        GetWifiRequest request = new GetWifiRequest();
        request.setCh_no(1);
        // Unlike loadNetInfo, there is no subscribeOn here, so the Wi-Fi command is subscribed on
        // the caller's thread; only the result is moved to the main thread.
        Velravik.get().getDeviceSdk().command()
                .getWifi(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiResponse>() {
                    @Override
                    public void call(GetWifiResponse getWifiResponse) {
                        // A null response is dropped; unlike the other callbacks, this one tests
                        // the response rather than the view.
                        if (getWifiResponse != null) {
                            view.onGetDevWifi(getWifiResponse);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getDevWifiSignal(String deviceId) {

    }
}
