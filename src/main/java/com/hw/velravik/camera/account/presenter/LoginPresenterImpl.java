/*
 * Checks the login fields and signs in through LoginModelImpl, taking results on the main thread,
 * then reports back to ILoginView. On success the token, keys and credentials are saved through
 * the account service. On failure the platform's error text or a generic request-failed string is
 * shown. As the account is typed, the country code and flag are shown or hidden, and the field's
 * completions come from the user cache. The no-argument constructor sets up only the country
 * model, which is all getCurrentCountryCode needs; the other methods need the view constructor.
 */
package com.hw.velravik.camera.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import base.module.BaseApplication;

import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.model.ILoginModel;
import com.hw.velravik.camera.account.model.LoginModelImpl;
import com.hw.velravik.camera.account.model.ObtainCountryModelImpl;
import com.hw.velravik.camera.account.view.login.ILoginView;
import com.hw.velravik.camera.utils.PatternMatchUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter of the login screen: the country list, the account type, sign-in and the accounts
 * signed in before.
 */
public class LoginPresenterImpl implements ILoginPresenter {
    /**
     * Used only by getCurrentCountryCode, and set by both constructors.
     */
    private ObtainCountryModelImpl obtainCountryModel;

    private ILoginView loginView;
    private ILoginModel loginModel;

    public LoginPresenterImpl() {
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    public LoginPresenterImpl(ILoginView loginView) {
        // Chains to the no-argument constructor so that the country model is always set.
        this();
        this.loginView = loginView;
        this.loginModel = new LoginModelImpl();
    }

    /**
     * 请求国家列表，结果不做处理
     */
    @Override
    public void getCurrentCountryCode() {
        // Both handlers are empty, so neither the list nor an error reaches the view. The error
        // handler is still needed, because an RxJava 1 subscription without one raises an
        // exception on failure.
        obtainCountryModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRegionCodesResult>() {
                    @Override
                    public void call(GetRegionCodesResult countryCodeResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Phone numbers show the country code and flag; anything else hides them.
     */
    public void verifyAccountType(String username) {
        // The illegal-input layout is cleared first on every call, so an old error never stays
        // after the text changes. TextUtils.isEmpty keeps null or empty text away from isNumber.
        loginView.hideIllegalLayout();
        if (!TextUtils.isEmpty(username) && PatternMatchUtil.isNumber(username)) {
            loginView.showCountryCode();
            loginView.showCountryFlag();
        } else {
            loginView.hideCountry();
        }
    }

    /**
     * Empty fields are reported as "accnull" or "pwdnull". A successful login is saved as the
     * current session and reported as "SUCCESS"; a failure reports the platform's description.
     */
    public void verifyAccountPassword(final String account, final String password, String appLang) {
        // The account is checked before the password, so with both fields empty only 'accnull' is
        // reported and no request is sent.
        if (TextUtils.isEmpty(account)) {
            loginView.hideLoading();
            loginView.notifyIncorrectAccountPassword("accnull");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginView.hideLoading();
            loginView.notifyIncorrectAccountPassword("pwdnull");
            return;
        }
        // Login detection is always sent as CLOSE. Results are observed on the main thread because
        // both handlers update the view.
        loginModel.login(account, password, LoginDetect.CLOSE, appLang)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLoginResult>() {
                    @Override
                    public void call(UserLoginResult result) {
                        UserLoginResponse.Body body = result.getResponse().body;
                        // The access key, secret key and cipher suite come from the response body,
                        // and the suite is stored as its string form. hasCompletedAccount is
                        // stored as 1 or 0. The session is saved before 'SUCCESS' is reported, so
                        // anything reacting to the result already sees the saved account.
                        AccountService.saveLoginAccountAndInitVelravik(result.getToken(), result.getUserId(),
                                account, password, result.hasCompletedAccount() ? 1 : 0,
                                body.access_key, body.secret_key, String.valueOf(body.ddp_cipher_suite));
                        loginView.notifyloginResult("SUCCESS");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A PlatformApiError's own description is shown as it is. Any other
                        // Throwable shows the localized request_failed string.
                        if (throwable instanceof PlatformApiError) {
                            loginView.notifyloginResult(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            loginView.notifyloginResult(BaseApplication.get().getString(R.string.request_failed));
                        }
                    }
                });
    }

    /**
     * Offers the accounts signed in on this phone before as completions of the account field.
     */
    public void loadHistoryAcc(Context context, AutoCompleteTextView accountView) {
        // Empty names are skipped and duplicates dropped while cache order is kept. Cached users
        // 'amy', '', 'amy', 'bob' give ['amy', 'bob'].
        List<String> accounts = new ArrayList<>();
        List<User> users = UserCache.getCache().findAllUser();
        if (users != null) {
            for (User user : users) {
                if (!TextUtils.isEmpty(user.getAccountName()) && !accounts.contains(user.getAccountName())) {
                    accounts.add(user.getAccountName());
                }
            }
        }
        // The adapter is attached only once, so later calls do not add users cached after the
        // first one.
        if (accountView.getAdapter() == null) {
            accountView.setAdapter(new AccAdapter(context, accountView, accounts));
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view has focus, because that view's window token
        // is needed. HIDE_NOT_ALWAYS leaves the keyboard open only if it was force-shown.
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
