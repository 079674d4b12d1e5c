/*
 * Looks up the users a device is shared with and reports a single status text to DevShareView. The
 * request passes the one device id as a list, and on the main thread the result map is read back
 * with that same id. One fixed label is sent when the list has at least one user, and another when
 * it is absent or empty. Nothing is sent if the view is null or the request fails.
 */
package com.hw.velravik.camera.devsetting.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.hw.velravik.camera.devsetting.view.DevShareView;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SharePresenterImpl implements SharePresenter {

    DevShareView devShareView;

    public SharePresenterImpl(DevShareView devShareView) {
        this.devShareView = devShareView;
    }

    @Override
    public void loadDeviceShareUser(final String deviceId) {
        Velravik.get().getDeviceInfoService().getDeviceSharedUser(1, Arrays.asList(deviceId)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceSharedUserResult>() {
                    @Override
                    public void call(GetDeviceSharedUserResult getDeviceSharedUserResult) {
                        if (devShareView != null) {
                            List<SharedUserInfo> devShares = getDeviceSharedUserResult.getDeviceSharedUserInfoMap().get(deviceId);
                            if (devShares != null && devShares.size() > 0) {
                                devShareView.devShareUser("已共享");
                            } else {
                                devShareView.devShareUser("未共享");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
