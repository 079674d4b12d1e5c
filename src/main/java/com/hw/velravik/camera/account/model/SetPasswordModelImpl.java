/*
 * Sends a verification code with the chosen password to the platform account service. It either
 * completes a new registration or resets a forgotten password, and both calls use the fixed sdk id
 * 1.
 */
package com.hw.velravik.camera.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SetPasswordModelImpl implements ISetPasswordModel {
    @Override
    public Observable<UserRegCheckResult> createAccount(String userName, String password,
                                                        String verification_code, String code) {
        int sdkId = 1;
        String invite_code = "";
        String appid = "";
        boolean need_vat = false;
        // The method's code argument is passed before verification_code. The invite code and app
        // id go as empty strings and need_vat as false.
        return AccountService.getService().checkUserRegister(sdkId, userName, password,
                code, verification_code, invite_code, appid, need_vat);

    }

    @Override
    public Observable<UserForgetPwdCheckResult> forgotPwdResetAccount(String userName, String password, String verificationCode,
                                                                      String phoneCode) {
        // As in the forgot-code request, the phone code goes before the user name, followed by the
        // new password and then the verification code.
        return AccountService.getService().checkForgetPassword(1, phoneCode, userName, password, verificationCode);
    }
}
