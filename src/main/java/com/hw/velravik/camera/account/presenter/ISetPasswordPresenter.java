/*
 * Contract for the password step: checking that a password is valid and creating the account with
 * the verification code.
 */
package com.hw.velravik.camera.account.presenter;

public interface ISetPasswordPresenter {
    /**
     * 验证密码是否合法
     */
    void verifyPassword(String password);

    /**
     * 创建账号
     * */
    void createAccount(String userName, String password, String verificationCode, String countryCode, int type);
}
