/*
 * Loads cloud recording info for a list of devices from the server and passes the outcome to an
 * ICloudStateView. The fetch runs on a new thread, and every view callback runs on the Android
 * main thread and is skipped when mView is null. A PlatformApiError is reported with its
 * description. Any other error, like normal completion of the stream, ends with
 * onShowCloudStateComplete.
 */
package com.hw.velravik.camera.cloud.presenter;

import bridetia.constant.AchieveType;
import bridetia.entity.DeviceCloudInfo;
import bridetia.util.CloudHelper;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.cloud.view.ICloudStateView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudStatePresenterImpl implements ICloudStatePresenter {

    private ICloudStateView mView;

    public CloudStatePresenterImpl(ICloudStateView view) {
        mView = view;
    }

    @Override
    public void loadCloudState(List<Device> deviceList) {
        CloudHelper.getCloudInoByDevList(deviceList, AchieveType.SERVER_ONLY)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DeviceCloudInfo>>() {
            @Override
            public void call(List<DeviceCloudInfo> deviceCloudInfos) {
                if (mView != null) {
                    mView.onShowCloudState(deviceCloudInfos);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only a PlatformApiError carries a description for the view. Any other throwable
                // gets the same end callback as completion, so the view receives no error text in
                // that case.
                if (throwable instanceof PlatformApiError) {
                    if (mView != null) {
                        mView.onLoadCloudStateFailed(((PlatformApiError) throwable).getErrorDescription());
                    }
                } else {
                    if (mView != null) {
                        mView.onShowCloudStateComplete();
                    }
                }

            }
        }, new Action0() {
            @Override
            public void call() {
                if (mView != null) {
                    mView.onShowCloudStateComplete();
                }
            }
        });
    }
}
