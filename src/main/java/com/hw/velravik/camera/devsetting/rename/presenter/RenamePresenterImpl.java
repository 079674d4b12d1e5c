/*
 * Connects the rename view to its data. loadData takes the device from the model and hands its
 * alias to the view. reName sends the new alias through DeviceInfoService and reports success or
 * failure back to the view on the Android main thread. Each callback checks that the view is set
 * before calling it.
 */
package com.hw.velravik.camera.devsetting.rename.presenter;

import android.content.Context;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.hw.velravik.camera.devsetting.rename.RenameView;
import com.hw.velravik.camera.devsetting.rename.model.RenameModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RenamePresenterImpl implements RenamePresenter {


    RenameView view;

    RenameModel model;

    Context context;

    public RenamePresenterImpl(RenameModel model, RenameView view,Context context) {
        this.model = model;
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadData(String devId) {
        // The subscription uses no scheduler, so with RenameModelImpl the alias reaches the view
        // on the calling thread before loadData returns.
        model.getDevice(devId).subscribe(new Subscriber<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                if (view != null) {
                    view.onGetAlias(device.getAlias());
                }
            }
        });
        
    }

    @Override
    public void reName(String devId, String name) {
        // Results are moved to the main thread because the view callbacks touch widgets and may
        // finish the activity.
        DeviceInfoService.getDeviceInfoService().setDeviceAlia(8912, devId, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceEditResult>() {
                               @Override
                               public void call(UserDeviceEditResult userDeviceEditResult) {
                                   if (view != null) {
                                       // A result whose success() is false and a thrown error both
                                       // lead to onRenameFail, so the view cannot tell them apart.
                                       if (userDeviceEditResult.success()) {
                                           view.onRenameSucc();
                                       } else {
                                           view.onRenameFail();
                                       }
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (view != null) {
                                       view.onRenameFail();
                                   }

                               }
                           }
                );
    }
}
