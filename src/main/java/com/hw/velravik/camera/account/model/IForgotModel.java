/*
 * Contract for asking the platform to send a forgotten-password code, with the result as an
 * Observable.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;

import rx.Observable;

public interface IForgotModel {
    Observable<UserForgetPwdResult> sendForgotPwdCode(String userName, String phoneCode);
}
