/*
 * Requests a forgotten-password code from the account service with the fixed sdk id 1. The service
 * takes the phone code before the user name, so the arguments are passed in that order.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class ForgotModelImpl implements IForgotModel {
  @Override
  public Observable<UserForgetPwdResult> sendForgotPwdCode(String userName, String phoneCode) {
    // The argument order differs from this method's own parameters: the phone code comes before
    // the user name.
    return AccountService.getService().forgetPassword(1, phoneCode, userName);
  }
}
