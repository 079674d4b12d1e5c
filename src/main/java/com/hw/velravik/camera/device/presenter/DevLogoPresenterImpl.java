/*
 * Requests base info from the platform device info service, but only for devices whose cached
 * photo URL is empty. It then tells an IDevLogoView that logo loading is over. The request runs on
 * a new thread and its result is handled on the main thread. A null id list, or one where every
 * device already has a URL, notifies the view at once without any request.
 */
package com.hw.velravik.camera.device.presenter;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.hw.velravik.camera.device.view.IDevLogoView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DevLogoPresenterImpl {

    private IDevLogoView mView;

    public DevLogoPresenterImpl(IDevLogoView view) {
        mView = view;
    }

    public void loadDevicesLogo(List<String> deviceIds) {
        if (deviceIds != null) {
            List<String> list = new ArrayList<>();
            for (String deviceId : deviceIds) {
                // The result of getDevice is dereferenced without a null check, so every id needs
                // a device in DeviceCache. For example, if only B of ids A and B has an empty
                // photo URL, the request is made for B alone. If both have URLs, the list stays
                // empty and the else branch notifies the view.
                if (TextUtils.isEmpty(DeviceCache.getInstance().getDevice(deviceId).getPhotoUrl())) {
                    list.add(deviceId);
                }
            }
            if (list.size() > 0) {
                Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(0, list).
                        subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<DeviceBaseInfoResultV4>() {
                                      @Override
                                      public void call(DeviceBaseInfoResultV4 deviceInfoResult) {
                                          if (mView != null) {
                                              mView.onGetDevsLogoOver();
                                          }
                                      }
                                  },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
            } else {

                if (mView != null) {
                    mView.onGetDevsLogoOver();
                }
            }
        } else {
            if (mView != null) {
                mView.onGetDevsLogoOver();
            }
        }
    }
}
