/*
 * Asks the platform device info service about the given devices and tells an IDevLogoView when
 * that step is over. The ids are copied into a fresh list, and that copy is what gets sent to the
 * service. A null or empty id list skips the request and calls onGetDevsLogoOver at once.
 * Otherwise the request runs on a new thread, and the view is notified on the main thread once a
 * result arrives.
 */
package com.hw.velravik.camera.cloud.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceInfoResult;
import com.hw.velravik.camera.cloud.view.IDevLogoView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DevLogoPresenterImpl implements IDevLogoPresenter {

    private IDevLogoView mView;

    public DevLogoPresenterImpl(IDevLogoView view) {
        mView = view;
    }

    @Override
    public void loadDevicesLogo(List<String> deviceIds) {
        if (deviceIds != null) {
            List<String> list = new ArrayList<>();
            for (String deviceId : deviceIds) {
                list.add(deviceId);
            }
            // For example, an empty input list copies to size 0 and takes the else branch below,
            // so no request is made and the view is notified straight away.
            if (list.size() > 0) {
                Velravik.get().getDeviceInfoService().deviceInfo(0, list).
                        subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<DeviceInfoResult>() {
                                      @Override
                                      public void call(DeviceInfoResult deviceInfoResult) {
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
