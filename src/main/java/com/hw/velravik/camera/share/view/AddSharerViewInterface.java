/*
 * Callbacks a view implements to hear how adding a sharer went: lookup outcomes for the entered
 * user id, then success or failure of device sharing and of password sharing.
 */
package com.hw.velravik.camera.share.view;

import com.hw.velravik.camera.share.model.FriendInfo;

public interface AddSharerViewInterface {
    void onShowUserIsYourself(String userId);
    void onShowUserHasSharedThisDevice();
    void onShowUserNotExisted(String userId);
    void onUserIsYourSharer(String userId, FriendInfo userInfo);
    void onUserIsNewSharer(String userId, FriendInfo userInfo);
    void onShareDevFailed(String msg);
    void onShareDevSuccess(String msg);
    void onShareWithPwdFailure(String msg);
    void onShareWithPwdSuccess(String msg);
}
