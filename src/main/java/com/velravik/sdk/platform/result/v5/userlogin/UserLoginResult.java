/*
 * Holds what an account login response returns: token, user id, name, user type and phone code,
 * plus two flags derived from integers. All of these are filled once, from the constructor through
 * createBy.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

public class UserLoginResult extends PlatformApiResult<UserLoginResponse> {

    private boolean isNormalDevice;
    private String mToken;
    private String mUsername;
    private String mUserId;
    private boolean hasCompletedAccount;
    private int loginType;
    private String phoneCode;
    private String mSessionAk;
    private String mSessionSK;

    public UserLoginResult(UserLoginResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserLoginResponse response) {
        // response must not be null; a null body leaves every field at its default, which means
        // null strings, false flags and a login type of 0.
        UserLoginResponse.Body body = response.body;
        if (null != body) {
            mToken = body.access_token;
            mUserId = body.user_id;
            // Integer flags become booleans by comparing with 1, e.g. is_terminal 1 gives true
            // while 0 or 2 gives false; is_perfect is treated the same way.
            isNormalDevice = body.is_terminal == 1;
            mUsername = body.user_name;
            loginType = body.user_type;
            phoneCode = body.phone_code;
            hasCompletedAccount = body.is_perfect == 1;
            mSessionAk = body.access_key;
            mSessionSK = body.secret_key;
        }
    }

    /**
     * @return 是否为正常设备
     */
    public boolean isNormalDevice() {
        return isNormalDevice;
    }

    /**
     * 获取用户名
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * 获取登录凭证 access_token
     */
    public String getToken() {
        return mToken;
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return mUserId;
    }

    public boolean hasCompletedAccount() {
        return hasCompletedAccount;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
