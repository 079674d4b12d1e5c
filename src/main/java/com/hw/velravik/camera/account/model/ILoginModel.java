/*
 * Contract for signing in with an account and password. The terminal-check setting and app
 * language are passed through, and the result arrives as an Observable.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;

import rx.Observable;

public interface ILoginModel {
    Observable<UserLoginResult> login(String account,
                                      String password,
                                      LoginDetect terminal_check,
                                      String app_lang);

}
