/*
 * Fetches which users each given device is shared with and hands the resulting map to a view that
 * is attached and detached explicitly. The view is held weakly and looked up afresh through
 * getView in each callback, so results arriving after unBindView, or after the view is collected,
 * are dropped.
 */
package com.hw.velravik.camera.share.presenter;

import android.content.Context;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.view.IDeviceShareDetailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceShareDetailPresenter {
    private Context mContext;
    private WeakReference<IDeviceShareDetailView> mRef;

    public DeviceShareDetailPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces any earlier binding; a view must be bound by the time results arrive or they are
     * discarded.
     */
    public void bindView(IDeviceShareDetailView view) {
        mRef = new WeakReference<>(view);
    }

    public void unBindView() {
        if (mRef != null) {
            mRef.clear();
            mRef = null;
        }
    }

    /**
     * Returns null both when no view is bound and when the bound view has been collected.
     */
    public IDeviceShareDetailView getView() {
        if (mRef != null) {
            return mRef.get();
        }
        return null;
    }

    /**
     * Only device ids are sent; a null device list sends an empty id list rather than skipping the
     * request.
     */
    public void getSharedUserInfos(List<Device> deviceList) {
        List<String> deviceIdList = new ArrayList<>();
        if (deviceList != null) {
            for (Device device : deviceList) {
                deviceIdList.add(device.getDeviceId());
            }
        }
        Velravik
                .get()
                .getDeviceInfoService()
                .getDeviceSharedUser(1, deviceIdList )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceSharedUserResult>() {
                    @Override
                    public void call(GetDeviceSharedUserResult deviceSharedUserResult) {
                        IDeviceShareDetailView mIView = getView();
                        if (mIView != null) {
                            mIView.onGetDeviceSharedUserInfosSuccess(deviceSharedUserResult.getDeviceSharedUserInfoMap());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        IDeviceShareDetailView mIView = getView();
                        // Both kinds of error show the same generic request-failed text, so no
                        // server detail reaches the view.
                        if (e instanceof PlatformApiError) {
                            if (mIView != null) {
                                mIView.onGetDeviceShareUserInfosFailed(BaseApplication.get().getResources().getString(R.string.request_failed));
                            }
                        } else {
                            if (mIView != null) {
                                mIView.onGetDeviceShareUserInfosFailed(BaseApplication.get().getResources().getString(R.string.request_failed));
                            }
                        }
                    }
                });
    }

}
