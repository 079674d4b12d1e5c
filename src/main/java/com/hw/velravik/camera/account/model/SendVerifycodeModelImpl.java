/*
 * Asks the platform account service to register an account, which is the request that sends it a
 * verification code.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SendVerifycodeModelImpl implements ISendVerifyCodeModel{
    /**
     * 发送验证码
     */
    @Override
    public Observable<UserRegResult> sendVerifyCode(String account, UserType type, CountryCode countryCode) {
        int sdkId = 1;
        // Only phone accounts carry the country's phone code, and email accounts send an empty
        // one. The region code is read for both types, so countryCode must not be null even for
        // email.
        String argsPhonecode = (type == UserType.PHONE) ? countryCode.getPhoneCode() : "";
        return AccountService.getService().register(sdkId, account, type, argsPhonecode, countryCode.getRegionCode());
    }
}
