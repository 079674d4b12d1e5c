/*
 * Checks a scanned or entered device id against the platform and turns the device's existence,
 * added and online state into one of four view callbacks. checkDevStatus validates the id, asks
 * the model for the state once and hands the result to handleStatus on the main thread. Failures
 * go to onDeviceStatusCheckFailed.
 */
package com.hw.velravik.camera.adddevice.presenter;

import android.text.TextUtils;

import base.module.BaseApplication;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.ConnectionMode;
import com.hw.velravik.camera.adddevice.model.CheckDevStatusModelImpl;
import com.hw.velravik.camera.adddevice.model.ICheckDevStatusModel;
import com.hw.velravik.camera.adddevice.view.IScanDevView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ScanDevPresenterImapl {
    private IScanDevView mView;
    private ConnectionMode mMode;
    private ICheckDevStatusModel mModel;

    public ScanDevPresenterImapl(IScanDevView view, ConnectionMode mode) {
        this.mView = view;
        this.mMode = mode;
        mModel = new CheckDevStatusModelImpl();
    }

    public void checkDevStatus(String devId) {
        if (verifyDevId(devId)) {//需要先判断设备id/mac是否合法
            // Makes one request per call with nothing repeated; the subscription is not kept, so
            // it cannot be cancelled here.
            mModel.checkDeviceState(devId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                        @Override
                        public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                            handleStatus(deviceAddedOnlineInfoV4);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // PlatformApiError reports its description; other errors report their message.
                            if (throwable instanceof PlatformApiError) {
                                if (mView != null) {
                                    PlatformApiError ex = (PlatformApiError) throwable;
                                    mView.onDeviceStatusCheckFailed(ex.getErrorDescription());
                                }
                            } else if (mView != null) {
                                mView.onDeviceStatusCheckFailed(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    private void handleStatus(DeviceAddedOnlineInfoV4 status) {
        //首先判断当前设备状态是否存在
        if (status.getExistedState() == ExistedState.ID_NOT_EXISTED) {
            if (mView != null) {
                mView.onDeviceIdIllegal(BaseApplication.mContext.getString(R.string.device_not_exist));
            }
        } else {//当前设备存在才方便操作接下来的步骤:判断设备是否被添加&在线不在线
            // The checks run in order, so being added outranks being offline: a device added by
            // another user that is offline reports onDeviceAdded, not onDeviceOffline.
            AddedState addedState = status.getAddedState();
            OnlineType onlineType = status.getOnlineType();
            if (addedState == AddedState.OTHER_ADDED) {//已被他人添加
                if (mView != null) {
                    mView.onDeviceAdded(status.getDeviceId(), status.getOwnerName());
                }
            } else if (addedState == AddedState.SELF_ADDED) {//已被自己添加
                if (mView != null) {
                    mView.onDeviceAdded(status.getDeviceId(), status.getOwnerName());
                }
            } else if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.OTHER) {//离线或者其他类型
                if (mView != null) {
                    mView.onDeviceOffline(status.getDeviceId());
                }
            } else {//可以添加该设备
                // Reached when the device exists, is neither OTHER_ADDED nor SELF_ADDED, and its
                // online type is neither OFFLINE nor OTHER.
                if (mView != null) {
                    mView.onDeviceCanAdd(status.getDeviceId());
                }
            }
        }
    }

    public boolean verifyDevId(String devId) {
        // Only null or "" is rejected. No format check is made, so any non-empty text such as
        // "abc" goes on to the platform.
        if (TextUtils.isEmpty(devId)) {//设备id为空
            if (mView != null) {
                mView.onDeviceIdIllegal(BaseApplication.mContext.getString(R.string.device_id_illegal));
            }
            return false;
        }

        return true;
    }
}
