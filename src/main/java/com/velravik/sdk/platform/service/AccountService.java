/*
 * Sends the account requests of the platform API and returns each answer as an RxJava Observable
 * of a typed result, all from one lazily created shared instance. These cover login, logout,
 * registration and its verification steps, password reset and change, alias, signature, portrait
 * and user info. Every method builds an AccountServiceInterface through PlatformApiRetrofit, packs
 * its arguments into a request object and calls the matching endpoint. It then passes the response
 * Observable, together with the request, to a PlatformObservableWrapper, whose get() gives the
 * typed result. Some methods add a doOnResponseBackFunc0 callback that changes shared local state
 * when the response arrives: login starts push, logout clears the user and device caches and stops
 * push, and setAccountAlias writes the new alias into both caches.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.AccountServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.user.Location;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.user.UserAuthRequest;
import com.velravik.sdk.platform.request.user.UserEditRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.user.UserInfoRequest;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;
import com.velravik.sdk.platform.request.user.UserRegRequest;
import com.velravik.sdk.platform.request.user.UserRegV2Request;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;
import com.velravik.sdk.platform.response.user.UserAuthResponse;
import com.velravik.sdk.platform.response.user.UserEditResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.user.UserInfoResponse;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;
import com.velravik.sdk.platform.response.user.UserRegResponse;
import com.velravik.sdk.platform.response.user.UserRegV2Response;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.platform.result.user.CheckVerificationCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.sdk.platform.result.user.LoginResult;
import com.velravik.sdk.platform.result.user.LogoutResult;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.platform.result.user.RegistResult;
import com.velravik.sdk.platform.result.user.SetAccountAliasResult;
import com.velravik.sdk.platform.result.user.SetAccountPortraitResult;
import com.velravik.sdk.platform.result.user.SetAccountSignResult;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class AccountService extends ModuleService {
    private static final String TAG = "AccountService";

    /**
     * Single instance handed out by getService; null until the first call.
     */
    private static AccountService mAccountService = null;
    /**
     * User cache taken once when the class loads; logout clears it through this reference.
     */
    private static final UserCache mCache = UserCache.getCache();

    /**
     * Private, so instances come only from getService.
     */
    private AccountService() {
    }

    public static AccountService getService() {
        // Checked once without the lock for the fast path and again inside it, so two threads
        // racing on the first call do not both construct an instance.
        if (mAccountService == null) {
            synchronized (AccountService.class) {
                if (mAccountService == null) {
                    mAccountService = new AccountService();
                }
            }
        }
        return mAccountService;
    }

    /**
     * 账号登录
     *
     * @param username user name
     * @param password password
     * @param appType  {@link AppType}
     */
    public Observable<LoginResult> login(int sessionId, final String username, final String password, AppType appType, String pushMessageId, final String app_did, Location location) {
        // A new service proxy is built on every call, here and in each other method; none is kept
        // in a field.
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // The default locale is read on every call, so a locale change takes effect at the next
        // login.
        Locale locale = Locale.getDefault();
        // Language and country are joined with an underscore: a Chinese-in-China default locale
        // gives "zh_CN", while a locale with no country gives "zh_".
        String lan = locale.getLanguage() + "_" + locale.getCountry();
        // The request takes pushMessageId and app_did before appType and then the language string,
        // an order that differs from this method's parameters.
        UserAuthRequest request = new UserAuthRequest(sessionId, username, password, pushMessageId, app_did, appType, lan, location);
        Observable<UserAuthResponse> response = accountServiceInterface.login(request);
        // The empty braces make an anonymous subclass, whose class keeps the response and result
        // type arguments readable at runtime through its generic superclass; the other methods
        // build their wrappers the same way.
        return new PlatformObservableWrapper<UserAuthResponse, LoginResult>(response, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserAuthResponse>() {
            @Override
            public void doWithResponse(UserAuthResponse result) {
                UserAuthResponse.Body body = result.body;
                // Push is set up only for code 0 with a body present; any other response leaves
                // push untouched here.
                if (result.getCode() == 0 && body != null) {
                    String userId = result.body.user_id;
                    DanaPermission permission = DanaPermission.getInstance();
                    // Registers this terminal for push with the app and API types held by the
                    // DanaPermission singleton, then starts the push service with the context from
                    // the SDK builder.
                    DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
                    DanaPushService.startService(Velravik.get().getBuilder().getContext());
                }
            }
        }).get();
    }

    /**
     * 登出
     */
    public Observable<LogoutResult> logout(int sessionId) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        UserLogoutRequest request = new UserLogoutRequest(sessionId);
        Observable<UserLogoutResponse> response = accountServiceInterface.logout(request);
        return new PlatformObservableWrapper<UserLogoutResponse, LogoutResult>(response, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
            @Override
            public void doWithResponse(UserLogoutResponse response) {
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        }).get().doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        });
    }

    /**
     * 注册新账号
     */
    public Observable<RegistResult> regist(int sessionId, String username, String password, UserType userType, String app_did, String phoneCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // The UserType enum goes into the request as is, together with the password, app_did and
        // phone code.
        UserRegRequest request = new UserRegRequest(sessionId, username, password, userType, app_did, phoneCode);
        Observable<UserRegResponse> response = accountServiceInterface.register(request);
        // Registration has no response callback, so no cache or push state changes on success.
        return new PlatformObservableWrapper<UserRegResponse, RegistResult>(response, request, true) {
        }.get();
    }

    /**
     * 注册新账号(发送验证码)
     */
    public Observable<RegistGetVerificationCodeResult> registGetVerificationCode(int sessionId, String username, UserType userType, String app_did, String phoneCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // The request order is sessionId, phoneCode, username, userType, app_did, not the order of
        // this method's parameters; no password is part of this step.
        UserRegV2Request request = new UserRegV2Request(sessionId, phoneCode, username, userType, app_did);
        Observable<UserRegV2Response> response = accountServiceInterface.registerGetVerificationCode(request);
        return new PlatformObservableWrapper<UserRegV2Response, RegistGetVerificationCodeResult>(response, request, true) {
        }.get();
    }

    /**
     * （直接激活）注册新账号
     */
    public Observable<CheckRegistResult> checkRegist(int sessionId, String username, String activeCode, String phoneCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // Sends the activation code with the username and phone code; no password is part of this
        // request.
        UserRegCheckRequest request = new UserRegCheckRequest(sessionId, username, activeCode, phoneCode);
        Observable<UserRegCheckResponse> response = accountServiceInterface.checkRegister(request);
        return new PlatformObservableWrapper<UserRegCheckResponse, CheckRegistResult>(response, request, true) {
        }.get();
    }

    /**
     * （校验验证码）注册新账号
     */
    public Observable<CheckRegistV2Result> checkRegistV2(int sessionId, String username, String passWord, String authCode, String phoneCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // phoneCode comes second in this request, ahead of username, password and authCode.
        UserRegCheckV2Request request = new UserRegCheckV2Request(sessionId, phoneCode, username, passWord, authCode);
        Observable<UserRegCheckV2Response> response = accountServiceInterface.checkRegisterV2(request);
        return new PlatformObservableWrapper<UserRegCheckV2Response, CheckRegistV2Result>(response, request, true) {
        }.get();
    }

    /**
     * 校验验证码是否正确
     */
    public Observable<CheckVerificationCodeResult> checkVerificationCode(int sessionId, String userName, String phoneCode, VerifyType userType, String verificationCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // VerifyType is reduced to its getType() value before it goes into the request, so
        // userType must not be null.
        VerifyUserNameRequest request = new VerifyUserNameRequest(sessionId, phoneCode, userName, verificationCode, userType.getType());
        Observable<VerifyUserNameResponse> response = accountServiceInterface.checkVerificationCode(request);
        return new PlatformObservableWrapper<VerifyUserNameResponse, CheckVerificationCodeResult>(response, request, true) {
        }.get();
    }

    /**
     * 忘记密码
     *
     * @param userName 激活码接收账号， 可以是手机号，可以是邮箱地址
     */
    public Observable<ForgetPasswordResult> forgetPassword(int sessionId, String userName, String phoneCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // Only the account name and phone code are sent; the new password and the check code go
        // through checkForgetPassword.
        UserForgetPwdRequest request = new UserForgetPwdRequest(sessionId, userName, phoneCode);
        Observable<UserForgetPwdResponse> response = accountServiceInterface.forgetPassword(request);
        return new PlatformObservableWrapper<UserForgetPwdResponse, ForgetPasswordResult>(response, request, true) {
        }.get();
    }

    /**
     * （忘记密码）确认密码
     *
     * @param userName 激活码接收账号， 可以是手机号，可以是邮箱地址
     */
    public Observable<CheckForgetPasswordResult> checkForgetPassword(int sessionId, String userName, String newPass, String checkCode, String phoneCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // The request takes checkCode before newPass, the reverse of this method's parameters;
        // swapping them would send the code as the password.
        UserForgetPwdCheckRequest request = new UserForgetPwdCheckRequest(sessionId, userName, checkCode, newPass, phoneCode);
        Observable<UserForgetPwdCheckResponse> response = accountServiceInterface.checkForgetPassword(request);
        return new PlatformObservableWrapper<UserForgetPwdCheckResponse, CheckForgetPasswordResult>(response, request, true) {
        }.get();
    }

    /**
     * 修改密码(不带验证码)
     */
    public Observable<ModifyPasswordResult> modifyPassword(int sessionId, final String newPass) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // Only the session id and the new password are sent; no old password or verification code
        // is part of this request.
        UserEditRequest request = new UserEditRequest(sessionId, newPass);
        Observable<UserEditResponse> response = accountServiceInterface.modifyPassword(request);
        return new PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult>(response, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserEditResponse>() {
            @Override
            public void doWithResponse(UserEditResponse response) {
                if (response.getCode() == 0) {
                    UserCache.getCache().getUser();
                }
            }
        }).get();
    }

    /**
     * 设置用户别名
     */
    public Observable<SetAccountAliasResult> setAccountAlias(int sessionId, final String newName) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        UserSetLikeNameRequest request = new UserSetLikeNameRequest(sessionId, newName);
        Observable<UserSetLikeNameResponse> response = accountServiceInterface.setAccountAlias(request);
        return new PlatformObservableWrapper<UserSetLikeNameResponse, SetAccountAliasResult>(response, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetLikeNameResponse>() {
            @Override
            public void doWithResponse(UserSetLikeNameResponse result) {
                // Only on code 0 is the alias written into the cached User and then into the
                // device cache under that user's account name, so local data matches the server
                // without a fresh fetch.
                if (result.getCode() == 0) {
                    User user = UserCache.getCache().getUser();
                    // setAlias must run first, since the next line reads the alias back from the
                    // same User to pass it to the device cache.
                    user.setAlias(newName);
                    DeviceCache.getInstance().updateDeviceAccountAlias(user.getAccountName(),user.getAlias());
                }
            }
        }).get();
    }

    /**
     * 设置个性签名
     */
    public Observable<SetAccountSignResult> setAccountSign(int sessionId, String newSign) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // Unlike setAccountAlias, no cache is updated when the signature change succeeds.
        UserSetSignRequest request = new UserSetSignRequest(sessionId, newSign);
        Observable<UserSetSignResponse> response = accountServiceInterface.setAccountSign(request);
        return new PlatformObservableWrapper<UserSetSignResponse, SetAccountSignResult>(response, request, true) {
        }.get();
    }

    /**
     * 修改头像
     */
    public Observable<SetAccountPortraitResult> setAccountPortrait(int sessionId, String headicon) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        // headicon is passed through unchanged as the new portrait value.
        UserSetPhotoRequest request = new UserSetPhotoRequest(sessionId, headicon);
        Observable<UserSetPhotoResponse> response = accountServiceInterface.setAccountPortrait(request);
        return new PlatformObservableWrapper<UserSetPhotoResponse, SetAccountPortraitResult>(response, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetPhotoResponse>() {
            @Override
            public void doWithResponse(UserSetPhotoResponse result) {
            }
        }).get();
    }

    /**
     * Fetches the profile for userName; the result is handed back as is and not written into
     * UserCache.
     */
    public Observable<GetUserInfoResult> getUserInfo(int sessionId, String userName) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<AccountServiceInterface>(AccountServiceInterface.class).getRxCallService();
        UserInfoRequest request = new UserInfoRequest(sessionId, userName);
        Observable<UserInfoResponse> response = accountServiceInterface.getUserInfo(request);
        return new PlatformObservableWrapper<UserInfoResponse, GetUserInfoResult>(response, request, true) {
        }.get();
    }

}
