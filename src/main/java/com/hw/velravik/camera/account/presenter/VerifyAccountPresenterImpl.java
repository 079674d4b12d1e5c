/*
 * Handles the account-entry step of registration and password recovery. It sorts what the user
 * typed into an email address or a phone number, shows or hides the country picker to match, and
 * requests a verification code through the registration or forgotten-password model. It also
 * fetches the region list to find the default country. Server results arrive on the main thread
 * and reach the view as "SUCCESS" or an error description. A progress bar is shown while a code is
 * being sent.
 */
package com.hw.velravik.camera.account.presenter;

import android.text.TextUtils;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.location.GetCurrentCountryCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.account.model.ForgotModelImpl;
import com.hw.velravik.camera.account.model.IForgotModel;
import com.hw.velravik.camera.account.model.ISendVerifyCodeModel;
import com.hw.velravik.camera.account.model.ObtainCountryModelImpl;
import com.hw.velravik.camera.account.model.SendVerifycodeModelImpl;
import com.hw.velravik.camera.account.view.IAccountView;
import com.hw.velravik.camera.utils.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VerifyAccountPresenterImpl implements IVerifyAccountPresenter {

    private IAccountView iAccountView;

    private ISendVerifyCodeModel sendVerifyCodeModel;

    private IForgotModel iForgotModel;
    private ObtainCountryModelImpl obtainCountryModel;

    /**
     * Route values for sendVerifycode. InputVerifycodePresenterImpl compares against the same
     * constants when a code is resent.
     */
    public static int REGIST_SEND_CODE = 1;

    public static int FORGOT_SEND_CODE = 2;

    public VerifyAccountPresenterImpl(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
        obtainCountryModel=new ObtainCountryModelImpl();
    }

    @Override
    public void verifyAccountType(String username) {
        iAccountView.hideIllegalLayout();
        if (TextUtils.isEmpty(username)) {
            iAccountView.hideCountry();
            return;
        }
        if (PatternMatchUtil.isNumber(username)) {
            iAccountView.showCountryCode();
            iAccountView.showCountryFlag();
        } else {
            iAccountView.hideCountry();
        }
    }

    public enum IllegalType {
        ACC_NULL, ACC_EXIST, ACC_ILLEGAL;
    }

    private boolean isUsernameAccessed;

    @Override
    public void verifyAccountLegal(String username, int registAccountStatus,CountryCode countryCode) {
        if (TextUtils.isEmpty(username)) {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_NULL);
            return;
        }
        if (PatternMatchUtil.isEmailAddress(username)) {
            sendVerifycode(username, UserType.EMAIL, countryCode, registAccountStatus);
        } else if (PatternMatchUtil.isNumber(username)) {
            if(countryCode != null){
                sendVerifycode(username, UserType.PHONE, countryCode, registAccountStatus);
            }else{ //if detect the current countryCode failed, use the default countryCode: CN
                // Only the phone code and region code are filled in, and the send paths read the
                // phone code from this object.
                CountryCode cc = new CountryCode();
                cc.setPhoneCode("86");
                cc.setRegionCode("CN");
                sendVerifycode(username, UserType.PHONE, cc, registAccountStatus);
            }
        } else {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_ILLEGAL);
        }
    }

    @Override
    public void sendVerifycode(String account, UserType usertype, CountryCode countryCode, int sendWay) {
        if (iAccountView != null) {
            iAccountView.showSendVerifycodeProgressBar();
        }
        if (sendWay == REGIST_SEND_CODE) {
            sendVerifyCodeModel.sendVerifyCode(account, usertype, countryCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserRegResult>() {
                                   @Override
                                   public void call(UserRegResult userRegResult) {
                                       if (iAccountView != null) {
                                           iAccountView.sendVerifycodeResult("SUCCESS");
                                           iAccountView.hideSendVerifycodeProgressBar();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (iAccountView != null) {
                                        if (throwable instanceof PlatformApiError) {
                                            // Errors that are not a PlatformApiError send no
                                            // message, but the bar below is still hidden.
                                            iAccountView.sendVerifycodeResult(((PlatformApiError) throwable).getErrorDescription());
                                        }
                                        iAccountView.hideSendVerifycodeProgressBar();
                                    }
                                }
                            });
        } else if (sendWay == FORGOT_SEND_CODE) {
            iForgotModel.sendForgotPwdCode(account, account.contains("@") ? "" : countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserForgetPwdResult>() {
                                   @Override
                                   public void call(UserForgetPwdResult userForgetPwdResult) {
                                       if (iAccountView != null) {
                                           iAccountView.sendVerifycodeResult("SUCCESS");
                                           iAccountView.hideSendVerifycodeProgressBar();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (iAccountView != null) {
                                        if (throwable instanceof PlatformApiError) {
                                            iAccountView.sendVerifycodeResult(((PlatformApiError) throwable).getErrorDescription());
                                        }
                                        iAccountView.hideSendVerifycodeProgressBar();
                                    }
                                }
                            });
        }
    }

    private GetCurrentCountryCodeResult currentCountryCodeResult;

    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRegionCodesResult>() {
                    @Override
                    public void call(GetRegionCodesResult getRegionCodesResult) {
                        // getCountryCodes() is called again on each pass; an empty list notifies
                        // the view of nothing.
                        for (int i=0;i<getRegionCodesResult.getCountryCodes().size();i++){
                            if(getRegionCodesResult.getCountryCodes().get(i).isDefault()){
                                if(iAccountView != null){
                                    iAccountView.noyifyCurrentCountryCode(getRegionCodesResult.getCountryCodes().get(i));
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private int registType = -1;
}
