/*
 * Builds a UserInfo from the response body by setting its user name, alias and photo URL, and
 * getUserInfo returns that object.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;

public class UserInfoResult extends PlatformApiResult<UserInfoResponse> {
    private UserInfo mUserInfo;

    public UserInfoResult(UserInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserInfoResponse response) {
        UserInfoResponse.Body body = response.body;
        // A missing body leaves mUserInfo null, so getUserInfo can return null.
        if (body != null) {
            mUserInfo = new UserInfo();
            mUserInfo.setUserName(body.user_name);
            // The body's like_name field becomes the alias.
            mUserInfo.setAlias(body.like_name);
            mUserInfo.setPhotoUrl(body.photo_url);
        }
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
