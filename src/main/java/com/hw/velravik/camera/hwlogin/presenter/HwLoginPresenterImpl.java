/*
 * Drives the login screen through two paths. autoLogin waits 501 ms, takes the most recently
 * logged-in user from the user cache and saves it back, then hands its token credentials to the
 * SDK manager. It then registers for push, starts the push service and tells the view "SUCCESS".
 * getVelravikToken shows loading and asks the account service to turn third-party login details
 * into an access token, observing the reply on the main thread. On success it notifies the view,
 * stores the token and user name, and may store a new random device id; on failure it passes the
 * message to the view and logs or toasts by error type.
 */
package com.hw.velravik.camera.hwlogin.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import base.module.BaseApplication;

import com.velravik.localfile.LocalFile;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.exception.ResponseNullException;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogFileUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.video.jni.DanaPush;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.hwlogin.view.IHWLoginView;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HwLoginPresenterImpl implements ILenovoLoginPresenter {
    /**
     * Receiver of every callback; set once in the constructor and never replaced.
     */
    private IHWLoginView hwLoginView;

    public HwLoginPresenterImpl(IHWLoginView lenovoLoginView) {
        hwLoginView = lenovoLoginView;
    }

    @Override
    public void autoLogin() {
        // A Handler built with no arguments posts to the calling thread's Looper, so this must be
        // called on a thread that has one, normally the main thread; the body runs there 501 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                User lastestLoginUser = UserCache.getCache().getLastestLoginUser();
                // Re-saves the cached user with every field copied from the cached record except
                // the fifth argument, which is fixed to true.
                UserCache.getCache().saveUser(lastestLoginUser.getToken(), lastestLoginUser.getAccountName(), lastestLoginUser.getPassword(),
                        lastestLoginUser.getUserId(), true, lastestLoginUser.getIs_perfect(), lastestLoginUser.getAccess_key(), lastestLoginUser.getSecret_key(), lastestLoginUser.getDdp_suite());
                // Authenticates the SDK with the cached token (AuthType.TOKEN) rather than a
                // password, along with the stored access and secret keys and suite value.
                SdkManager
                        .get()
                        .setUser(lastestLoginUser.getUserId(), lastestLoginUser.getAccountName(), lastestLoginUser.getToken(),
                                AuthType.TOKEN, lastestLoginUser.getAccess_key(), lastestLoginUser.getSecret_key(), lastestLoginUser.getDdp_suite());

                DanaPermission danaPermission = DanaPermission.getInstance();
                // Registers this terminal for push using the app and API types held by the
                // permission singleton, then starts the push service on the SDK's context.
                DanaPush.registerTerminal(danaPermission.getAppType(), danaPermission.getApiType());
                DanaPushService.startService(Velravik.get().getBuilder().getContext());

                // No other code is sent from here; the view sees "SUCCESS" whenever the steps
                // above return without throwing.
                hwLoginView.notifyAutoLoginResult("SUCCESS");
            }
        }, 501);
    }

    @Override
    public void getVelravikToken(int company_id, AccountType trd_type, String trd_token, int expires_in, int with_dev_id, String trd_nick, String trd_account, String trd_figure_url) {
        // Both callbacks below hide this indicator first, so it never stays up after a reply or an
        // error.
        hwLoginView.showloading();

        AccountService.getService().produceAccessToken(company_id, trd_type, trd_token, expires_in, with_dev_id,
                trd_nick, trd_account, trd_figure_url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProduceAccessTokenResult>() {
                    @Override
                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                        hwLoginView.hideloading();
                        hwLoginView.onGetVelravikToken();
                        // The token and local file store are set only after the view is told, so
                        // the view must not read them synchronously in onGetVelravikToken.
                        BaseApplication.get().setToken(produceAccessTokenResult.getTrd_cloud_token());
                        LocalFile.init(BaseApplication.get(), produceAccessTokenResult.getUser_name());
                        LogFileUtil.saveLog(BaseApplication.mContext, "Dcode : 0; D登陆成功");

                        // Only when the reply names a terminal device id: a fresh id is built from
                        // the first 23 characters of the SHA-256 of a random UUID and written
                        // synchronously with commit to private preferences under app_did. Without
                        // an SDK context this step is skipped.
                        if (!TextUtils.isEmpty(produceAccessTokenResult.getSet_terminal_device_id())) {
                            Context context = Velravik.get().getBuilder().getContext();
                            if (context != null) {
                                SharedPreferences sp = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE);
                                String app_did = SHA256Util.sha256(UUID.randomUUID().toString()).substring(0, 23);
                                sp.edit().putString("app_did", app_did).commit();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hwLoginView.hideloading();
                        // The view receives the raw exception message, which may be null for
                        // exceptions created without one.
                        hwLoginView.onError(throwable.getMessage());
                        // Then by type: a null-response error shows a fixed toast, a platform
                        // error logs and toasts its platform error code, and any other exception
                        // has its stack trace written to the log file.
                        if (throwable instanceof ResponseNullException) {
                            ToastUtil.showToast(BaseApplication.mContext, BaseApplication.mContext.getString(R.string.response_null));
                        } else if (throwable instanceof PlatformApiError) {
                            PlatformApiError platformApiError = (PlatformApiError) throwable;
                            LogFileUtil.saveLog(BaseApplication.mContext, "Dcode : " + platformApiError.getPlatformErrorCode() + "; D登陆失败");
                            ToastUtil.showToast(BaseApplication.mContext, "errorcode = " + platformApiError.getPlatformErrorCode());
                        } else {
                            // The stack trace is written one frame per log line as "class: method
                            // in line", between two separator lines, and ends with the localized
                            // message.
                            StackTraceElement[] stackTrace = throwable.getStackTrace();
                            LogFileUtil.saveLog(BaseApplication.mContext, "Dcode : getVelravikToken exception start; D登陆失败");
                            LogFileUtil.saveLog(BaseApplication.mContext, "-----------------------------------------------------");
                            for (StackTraceElement stack : stackTrace) {
                                LogFileUtil.saveLog(BaseApplication.mContext, "Dcode : " + stack.getClassName() + ": " + stack.getMethodName()
                                        + " in " + stack.getLineNumber());
                            }
                            LogFileUtil.saveLog(BaseApplication.mContext, "-----------------------------------------------------");
                            LogFileUtil.saveLog(BaseApplication.mContext, "Dcode : getVelravikToken exception end" + throwable.getLocalizedMessage() + "; D登陆失败");
                        }
                    }
                });
    }
}
