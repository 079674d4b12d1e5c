/*
 * Signs in through the platform account service and works out the account type from the account
 * text.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class LoginModelImpl implements ILoginModel {
    @Override
    public Observable<UserLoginResult> login(String account, String password, LoginDetect terminal_check, String app_lang) {
        int sdkId = 1;
        return AccountService.getService().login(sdkId, account, password,
                (account.contains("@")) ? UserType.EMAIL : UserType.PHONE,
                "" /*phoneCode*/,
                "" /*imsi*/,
                null /*voice_auth_status, 可选*/,
                terminal_check,
                app_lang);
    }
}
