/*
 * Maps a device record check response to the same login-style fields as UserLoginResult: token,
 * user id, name, user type, phone code and two boolean flags. These are filled from the
 * constructor through createBy, and no access or secret key is read here.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;

public class CommonDeviceRecordCheckResult extends PlatformApiResult<CommonDeviceRecordCheckResponse> {
    private boolean isNormalDevice;
    private String mToken;
    private String mUsername;
    private String mUserId;
    private boolean hasCompletedAccount;
    private int loginType;
    private String phoneCode;

    public CommonDeviceRecordCheckResult(CommonDeviceRecordCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(CommonDeviceRecordCheckResponse response) {
        // response must not be null; when the body is null, all fields keep their defaults, so
        // getToken returns null and both flags are false.
        CommonDeviceRecordCheckResponse.Body body = response.body;
        if (null != body) {
            mToken = body.access_token;
            mUserId = body.user_id;
            // Only 1 maps to true: is_terminal 1 makes isNormalDevice true, and any other value
            // makes it false.
            isNormalDevice = body.is_terminal == 1;
            mUsername = body.user_name;
            loginType = body.user_type;
            phoneCode = body.phone_code;
            hasCompletedAccount = body.is_perfect == 1;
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
