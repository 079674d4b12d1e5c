/*
 * Contract for the step after a verification code is received: either finishing a registration
 * with a password or resetting a forgotten password. Both send the code along with the new
 * password.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;

import rx.Observable;

public interface ISetPasswordModel {
    Observable<UserRegCheckResult> createAccount(String userName, String password, String verification_code, String code);
    Observable<UserForgetPwdCheckResult> forgotPwdResetAccount(String userName, String password, String verificationCode, String phoneCode);

}
