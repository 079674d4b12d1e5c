/*
 * Callbacks reporting two separate loads, the shared friend list and one user's UserInfo, each
 * with a success method and a failure method that takes an error message.
 */
package com.hw.velravik.camera.share.view;

import com.velravik.sdk.platform.entity.user.UserInfo;
import com.hw.velravik.camera.share.model.FriendInfo;

import java.util.List;

public interface ISharedUserInfoView {

    void onLoadSharedFriendList(List<FriendInfo> friendInfos);

    void onLoadSharedFriendListFailed(String errMsg);

    void onLoadUserInfoSuccess(UserInfo userInfo);

    void onLoadUserInfoFailed(String errMsg);
}
