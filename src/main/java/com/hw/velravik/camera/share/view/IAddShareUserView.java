/*
 * Same lookup and sharing callbacks as the add-sharer view, plus two results for resolving a user
 * from a QR code: a user id on success, or a response code and error message on failure.
 */
package com.hw.velravik.camera.share.view;

import com.hw.velravik.camera.share.model.FriendInfo;

public interface IAddShareUserView {
    void onShowUserIsYourself(String userId);

    void onShowUserHasSharedThisDevice();

    void onShowUserNotExisted(String userId);

    void onUserIsYourSharer(String userId, FriendInfo friendInfo);

    void onUserIsNewSharer(String userId, FriendInfo userInfo);

    void onShareDevFailed(String msg);

    void onShareDevSuccess(String msg);

    void onShareWithPwdFailure(String msg);

    void onShareWithPwdSuccess(String msg);

    void onGetUserByQrCode(String userId);

    void onGetUserByQrCodeFailed(int rspCode, String errMsg);
}
