package com.hw.velravik.camera.sharedevice.view;

import com.hw.velravik.camera.share.model.FriendInfo;

/**
 * Callbacks for adding a sharer in the sharedevice package, using the share package's FriendInfo.
 */
public interface AddSharerViewInterface {
    void onShowUserIsYourself(String userId);
    void onShowUserHasSharedThisDevice();
    void onShowUserNotExisted(String userId);
    void onUserIsYourSharer(String userId, FriendInfo userInfo);
    void onUserIsNewSharer(String userId, FriendInfo userInfo);
    void onShareDevFailed(String msg);
    void onShareDevSuccess(String userId);
    void onShareWithPwdFailure(String msg);
    void onShareWithPwdSuccess(String msg);
}
