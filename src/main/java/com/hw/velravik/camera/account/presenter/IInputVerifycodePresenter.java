/*
 * Contract for the verification-code screen: checking an entered code for a user and verify type,
 * and resending a code once the countdown ends.
 */
package com.hw.velravik.camera.account.presenter;

import com.velravik.sdk.platform.constant.user.VerifyType;

public interface IInputVerifycodePresenter {
    /**
     * 检测验证码是否正确
     */
    void checkVerifyCode(String userName, String phoneCode, VerifyType verify_type, String verificationCode);

    /**
     * 发送验证码后，倒计时结束，重新发送验证码
     */
    void countDownResend();

}
