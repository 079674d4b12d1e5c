/*
 * Drives the add-device screen: it checks the alias, asks the model to add the device and turns
 * the outcome into view callbacks, and separately fetches the platform device list so the view can
 * refresh. Every view call checks mView for null, and results are observed on the Android main
 * thread, so the view is only touched there. Validation comes first in addDevice, so an empty
 * alias never reaches the model.
 */
package com.hw.velravik.camera.adddevice.presenter;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.model.AddDeviceModelImpl;
import com.hw.velravik.camera.adddevice.model.IAddDevModel;
import com.hw.velravik.camera.adddevice.view.IAddDeviceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddDevicePresenterImpl implements IAddDevicePresenter {
    private IAddDeviceView mView;
    private IAddDevModel mModel;

    public AddDevicePresenterImpl(IAddDeviceView view) {
        this.mView = view;
        mModel = new AddDeviceModelImpl();
    }

    @Override
    public void addDevice(String devId, String devAlias) {
        // An empty or null alias stops here; verifyDeviceAlias has already told the view, so no
        // progress is shown and no request is made.
        if (verifyDeviceAlias(devAlias)) {
            if (mView != null) {
                mView.onShowProgress();
            }
            // On success only onAddDevSuccess is called. On error the progress is hidden first,
            // and a description is shown only for PlatformApiError, so any other throwable just
            // hides the progress.
            mModel.addDevice(devId, devAlias)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AddDeviceResult>() {
                        @Override
                        public void call(AddDeviceResult addDeviceResult) {
                            if (mView != null) {
                                mView.onAddDevSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.onHideProgress();
                            }
                            if (throwable instanceof PlatformApiError) {
                                if (mView != null) {
                                    PlatformApiError ex = (PlatformApiError) throwable;
                                    mView.onAddDevFailed(ex.getErrorDescription());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public boolean verifyDeviceAlias(String devAlias) {
        // TextUtils.isEmpty treats both null and "" as empty. A string of spaces such as " "
        // counts as non-empty and passes.
        if (TextUtils.isEmpty(devAlias)) {
            if (mView != null) {
                mView.onDevNameIllegal(R.string.device_alias_can_not_be_null);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void preRreshDeviceList() {
        // Fetches the list with these arguments as they stand, and the result itself is not read.
        // Success and failure both call preRefreshDevListSuccess and then onHideProgress, so the
        // view moves on either way.
        Velravik.get().getPlatformDeviceService().getDeviceList(1, 1, Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceListResult>() {
                    @Override
                    public void call(GetDeviceListResult getDeviceListResult) {
                        if (mView != null) {
                            mView.preRefreshDevListSuccess();
                            mView.onHideProgress();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.preRefreshDevListSuccess();
                            mView.onHideProgress();
                        }
                    }
                });
    }
}
