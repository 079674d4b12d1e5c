package com.hw.velravik.camera.share;

import android.app.Activity;
import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Decides where the share button of a device leads, from the users it is already shared with.
 */
public class ShareUtil {
    /** A device can be shared with at most this many confirmed users. */
    public static final int MAX_SHARE_USER = 5;

    public interface OnLoadSharerInfosCallback {
        void onStartLoadSharerInfos();

        void onShareLimit();

        void onFinishedLoadSharerInfos();
    }

    /**
     * Not shared yet: opens the screen to share with a user. Shared: opens the list of its users,
     * unless the limit is reached and the callback takes the notice. A failed query opens the
     * list, which loads the users itself.
     */
    public static void judgeShareDevJumpActivity(final Context context, final String deviceId,
                                                 final OnLoadSharerInfosCallback callback) {
        if (callback != null) {
            callback.onStartLoadSharerInfos();
        }
        Velravik.get().getDeviceInfoService().getDeviceSharedUser(1, Arrays.asList(deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceSharedUserResult>() {
                    @Override
                    public void call(GetDeviceSharedUserResult result) {
                        // The loading callback ends before any navigation, on the success path and
                        // the error path alike.
                        if (callback != null) {
                            callback.onFinishedLoadSharerInfos();
                        }
                        // A device missing from the map is treated like one with no users.
                        List<SharedUserInfo> users = result.getDeviceSharedUserInfoMap().get(deviceId);
                        if (users == null || users.isEmpty()) {
                            // ShareToUserActivity.startActivity needs an Activity. Any other
                            // context opens the sharer list, marked as loaded, with no users.
                            if (context instanceof Activity) {
                                ShareToUserActivity.startActivity((Activity) context, Arrays.asList(deviceId));
                            } else {
                                SharedUserActivity.startActivity(context, deviceId, true, new ArrayList<SharedUserInfo>());
                            }
                            return;
                        }
                        // Only users whose getIsConfirm() is 1 count toward MAX_SHARE_USER.
                        int confirmed = 0;
                        for (SharedUserInfo user : users) {
                            if (user.getIsConfirm() == 1) {
                                confirmed++;
                            }
                        }
                        // Without a callback the limit is not applied here, and the list opens
                        // anyway.
                        if (confirmed >= MAX_SHARE_USER && callback != null) {
                            callback.onShareLimit();
                        } else {
                            SharedUserActivity.startActivity(context, deviceId, true, users);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onFinishedLoadSharerInfos();
                        }
                        // false marks the users as not loaded, so the list screen queries them
                        // itself.
                        SharedUserActivity.startActivity(context, deviceId, false, new ArrayList<SharedUserInfo>());
                    }
                });
    }
}
