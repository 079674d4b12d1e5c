/*
 * Contract for sending a verification code to an account, which is an email or a phone number
 * according to the user type, together with its country code.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;

import rx.Observable;

public interface ISendVerifyCodeModel {
    /**
     * 发送验证码
     */
    Observable<UserRegResult> sendVerifyCode(String account, UserType type, CountryCode countryCode);
}
