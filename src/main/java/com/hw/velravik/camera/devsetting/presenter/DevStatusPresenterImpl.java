/*
 * Connects the settings screen's camera on/off switch to the SDK. It reads the state from the
 * platform's online list, falling back to the device cache, and writes it with a camera command.
 * Both requests run on a new thread and report to DevStatusView on the main thread. setDevStatus
 * takes the Device from DeviceCache before sending and updates that same object once the camera
 * accepts, without waiting for the platform report.
 */
package com.hw.velravik.camera.devsetting.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.hw.velravik.camera.devsetting.view.DevStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A sleeping device counts as switched off (1); every other online type as on (0). Switching
 * sends the status to the camera, then reports the sleep state to the platform and the cache.
 */
public class DevStatusPresenterImpl implements DevStatusPresenter {

    private DevStatusView devStatusView;

    public DevStatusPresenterImpl(DevStatusView devStatusView) {
        this.devStatusView = devStatusView;
    }

    @Override
    public void getDevStatus(final String deviceId) {
        // The request names only this device, and the status is taken from the first entry of the
        // result.
        Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1001, Arrays.asList(deviceId), 1, 60)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineResultV4>() {
                    @Override
                    public void call(DeviceAddedOnlineResultV4 result) {
                        OnlineType onlineType = result.getDeviceAddedOnlineInfoList().get(0).getOnlineType();
                        // Any online type other than SLEEP, not just ONLINE, is shown as on (0).
                        devStatusView.onGetDevStatus(onlineType == OnlineType.SLEEP ? 1 : 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Falls back to the cached online type.
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        // If the device is not cached either, the view gets no callback at all for
                        // this read.
                        if (device != null) {
                            devStatusView.onGetDevStatus(device.getOnlineType() == OnlineType.SLEEP ? 1 : 0);
                        }
                    }
                });
    }

    @Override
    public void setDevStatus(final String deviceId, final int status) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        SetDevStatusRequest request = new SetDevStatusRequest();
        // The command always targets channel 1.
        request.setCh_no(1);
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setDevStatus(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // Only status 1 maps to SLEEP; 0 or any other value is treated as ONLINE.
                        OnlineType onlineType = status == 1 ? OnlineType.SLEEP : OnlineType.ONLINE;
                        // Reports to the platform first, then updates the cached Device, then
                        // tells the view, so the cache already holds the new state when the view
                        // reacts.
                        setSleepStatus(deviceId, onlineType);
                        device.setOnlineType(onlineType);
                        devStatusView.onSetDevStatus(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The cache and the platform are left unchanged, so the switch keeps its
                        // old meaning after a failed command.
                        devStatusView.onError(throwable.getMessage());
                    }
                });
    }

    private void setSleepStatus(String deviceId, OnlineType onlineType) {
        List<SetSleepStatusRequest.Body> bodies = new ArrayList<>();
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        // The platform receives the online type's number, not the 0/1 status.
        body.online = onlineType.getNum();
        body.device_id = deviceId;
        bodies.add(body);
        Velravik.get().getDeviceInfoService().setSleepStatus(1, bodies)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetSleepStatusResult>() {
                    // Neither the result nor an error of the platform report is passed on; the
                    // view hears only of the camera command.
                    @Override
                    public void call(SetSleepStatusResult setSleepStatusResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
