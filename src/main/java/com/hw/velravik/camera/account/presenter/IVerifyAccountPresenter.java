/*
 * Contract for the account-verification step. It validates the account format for an edit type and
 * country, tells email from phone, finds the current country and sends a verification code in a
 * chosen way.
 */
package com.hw.velravik.camera.account.presenter;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

public interface IVerifyAccountPresenter {
    /**
     * 校验输入账号格式是否正确
     */
    void verifyAccountLegal(String account, int editType, CountryCode countryCode);

    /**
     * 校验账号是EMAIL还是PHONE
     */
    void verifyAccountType(String account);

    /**
     * 获取当前所在国家编码
     */
    void getCurrentCountryCode();

    /**
     * 发送验证码
     */
    void sendVerifycode(String account, UserType type, CountryCode countryCode, int sendWay);
}
