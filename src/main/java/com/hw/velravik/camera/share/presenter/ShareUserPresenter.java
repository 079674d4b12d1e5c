/*
 * Cancels one account's share of one device and reports the outcome to a strongly held view,
 * showing a loading state while the request runs.
 */
package com.hw.velravik.camera.share.presenter;

import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.hw.velravik.camera.share.view.IShareUserView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 分享用户
 */

public class ShareUserPresenter implements IShareUserPresenter {
    private IShareUserView shareUserView;

    public ShareUserPresenter(IShareUserView shareUserView) {
        this.shareUserView = shareUserView;
    }

    @Override
    public void deleteShareUser(final String userAcc, String deviceId) {
        // The loading indicator is shown before the request is built, and both result paths hide
        // it before reporting.
        shareUserView.showLoading();
        List<UserDeviceShareRequest.Share> shares = new ArrayList<>();
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.user_name = userAcc;
        share.device_id = deviceId;
        share.action = 2; //1：表示分享设备  2：取消分享设备
        shares.add(share);
        // Success is reported for any result, without inspecting the per-device entries it
        // contains.
        ShareService.getInstance().shareOrCancelDevices(32 , shares)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceShareResult>() {

                    @Override
                    public void call(UserDeviceShareResult userDeviceShareResult) {
                        if (shareUserView != null) {
                            shareUserView.hideLoading();
                            shareUserView.onDeleteFriend(true, userAcc);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (shareUserView != null) {
                            shareUserView.hideLoading();
                            // On failure the view gets both the failed-delete notice for this
                            // account and a separate onError call.
                            shareUserView.onDeleteFriend(false, userAcc);
                            shareUserView.onError();
                        }
                    }
                });

    }



}
