/*
 * Decides when sign-in may start and chains the steps that follow it. onCreate shows either the
 * first-use guide pager or the splash layout and asks for privacy consent if it is missing. The
 * guide's start button calls processLogin, and consent calls it only when the guide is already
 * done. processLogin tries a silent HMS sign-in and falls back to the interactive sign-in screen,
 * whose outcome arrives in onActivityResult; either success passes the authorization code to the
 * login presenter. Its callback onGetVelravikToken starts the splash presenter's autoLogin, which
 * answers through notifyAutoLoginResult, and success opens MainActivity. A network observer
 * toggles the offline panel and restarts processLogin when connectivity returns.
 */
package com.hw.velravik.camera.account.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.util.SecurityDataCache;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.utils.LogFileUtil;
import com.velravik.sdk.utils.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.presenter.SplashPresenterImpl;
import com.hw.velravik.camera.hwlogin.presenter.HwLoginPresenterImpl;
import com.hw.velravik.camera.hwlogin.view.IHWLoginView;
import com.hw.velravik.camera.preference.AppConfig;
import com.hw.velravik.camera.privacy.PrivacyDialog;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import main.MainActivity;

import video.FloatWindowService;

/**
 * Entry screen. It runs the first-use guide, privacy consent and Huawei ID sign-in, then exchanges
 * the Huawei code for a Velravik token and auto-logs in.
 */
public class SplashActivity extends BaseActivity implements ISplashView, IHWLoginView {

    /**
     * Value of getAgeRangeFlag that marks a child account on the silent path; the interactive path
     * compares the age range string "2" instead.
     */
    public static final int CHILD_ACCOUNT = 2;
    /**
     * Passed to handleSignInFailure, so child accounts share the failure path, which shows a toast
     * and closes the screen.
     */
    private static final int ERR_CHILD_ACCOUNT = -1001;// 儿童账号异常码，手机应用方自行定义，此错误码不为华为官方提供
    @BindView(R.id.activity_splash)
    RelativeLayout splashRl;
    /**
     * Plain splash layout; shown when the guide is not needed and again on every sign-in success.
     */
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;
    /**
     * First-use guide pager; its adapter's start button is what starts sign-in in guide mode.
     */
    @BindView(R.id.vp_splash_guide)
    ViewPager vpSplashGuide;
    /**
     * Offline panel holding the retry button; shown when there is no network and no cached
     * logged-in user.
     */
    @BindView(R.id.net_exception)
    RelativeLayout rlNetException;

    private static final String TAG = "SplashActivity";

    private HwLoginPresenterImpl mLoginPresenterImpl;
    private SplashPresenterImpl splashPresenter;

    private boolean isFromLogout;

    /**
     * Set by the first processLogin call and never cleared here, so onResume stops rerunning the
     * guide and privacy checks once sign-in has begun.
     */
    private boolean isLoginStarted;

    /**
     * Created once and kept, so the same instance can be unsubscribed in onDestroy.
     */
    private NetChangeCallback netChangeCallback;

    /**
     * Starts a fresh task whose only activity is the splash screen, clearing the back stack, then
     * finishes the caller.
     */
    public static void reStartToSplashActivity(Activity activity){
        Intent mStartActivity = new Intent(activity, SplashActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mStartActivity);
        activity.finish();
    }

    /**
     * Same restart as above, with the isFromLogout extra set to true.
     */
    public static void logoutToSplashActivity(Activity activity){
        Intent mStartActivity = new Intent(activity, SplashActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mStartActivity.putExtra("isFromLogout",true);
        activity.startActivity(mStartActivity);
        activity.finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher intent reaching an instance that is not the task root means the app is
        // already running, so this extra copy closes and the existing task stays in front.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    // Returns before views are bound, so none of the sign-in setup runs for this
                    // instance.
                    return;
                }
            }
        }
        ButterKnife.bind(this);
        isFromLogout = getIntent().getBooleanExtra("isFromLogout",false);
        Intent intent = new Intent();
        intent.putExtra("flag",false);
        intent.setClass(this, FloatWindowService.class);
        startService(intent);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splashPresenter = new SplashPresenterImpl(this);

        hideToolbar();
        mLoginPresenterImpl = new HwLoginPresenterImpl(this);
        splashPresenter = new SplashPresenterImpl(this);
        // On first use the guide is shown and sign-in waits for its start button; otherwise the
        // privacy check below starts processLogin once consent exists.
        checkFirstUse();
        checkPrivacyAgreementStatus();
        registerNetChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so the observer no longer touches this activity's views after it is
        // destroyed.
        unRegisterNetChange();
    }

    /**
     * Reuses an existing callback if one was made, so repeated calls subscribe the same instance.
     */
    protected void registerNetChange() {
        if (netChangeCallback == null) {
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType netDetailType) {
                    // On a usable network the panel is hidden and onNetRecover restarts sign-in
                    // unless the guide is still pending; otherwise only the panel is shown.
                    if (NetStateBaseUtil.isAvailable()) {
                        rlNetException.setVisibility(View.GONE);
                        onNetRecover();
                    } else {
                        rlNetException.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return true;
                }
            };
        }
        NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);
    }

    protected void unRegisterNetChange() {
        NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
    }

    /**
     * Retry on the offline panel runs the whole sign-in chain again from processLogin.
     */
    @OnClick(R.id.net_retry)
    public void onNetRetry() {
        processLogin();
    }

    /**
     * Offline with a cached logged-in user, it restores that user into the cache and the device
     * SDK with token auth, then still attempts HMS sign-in. Offline without one, it only shows the
     * offline panel. Online, it hides the panel and signs in.
     */
    private void processLogin() {
        // Set before the network check, so onResume stops repeating the checks even when sign-in
        // stops at the offline panel.
        isLoginStarted = true;
        if (!NetStateBaseUtil.isAvailable()) {
            User user = UserCache.getCache().getLastestLoginUser();
            if (user == null || !user.isLogin()) {
                rlNetException.setVisibility(View.VISIBLE);
            } else {
                // Re-saves the most recent logged-in user's fields and hands the same credentials
                // to the device SDK, so the SDK holds the stored token before sign-in is
                // attempted.
                UserCache.getCache().saveUser(user.getToken(), user.getAccountName(), user.getPassword(), user.getUserId(),
                        user.isLogin(), user.getIs_perfect(), user.getAccess_key(), user.getSecret_key(), user.getDdp_suite());
                Velravik.get().getDeviceSdk().setUser(user.getUserId(), user.getAccountName(), user.getToken(), AuthType.TOKEN, user.getAccess_key(), user.getSecret_key(), user.getDdp_suite());
                rlNetException.setVisibility(View.GONE);
                initHwLogin();
            }
        } else {
            rlNetException.setVisibility(View.GONE);
            initHwLogin();
        }
    }

    /**
     * Chooses between the guide pager and the splash layout from the first-use flag. In guide mode
     * sign-in is left to the adapter's start button, which clears the flag before calling
     * processLogin, so later checks treat the guide as done.
     */
    private void checkFirstUse() {
        if (AppConfig.getInstance().isFirstUse()) {
            rlSplash.setVisibility(View.GONE);
            vpSplashGuide.setVisibility(View.VISIBLE);

            SplashGuideViewPagerAdapter adapter = new SplashGuideViewPagerAdapter(this);
            adapter.setOnStartUsingListener(new SplashGuideViewPagerAdapter.OnStartUsingListener() {
                @Override
                public void onStartUsing() {
                    AppConfig.getInstance().firstUsed();
                    processLogin();
                }
            });
            vpSplashGuide.setAdapter(adapter);
        } else {
            rlSplash.setVisibility(View.VISIBLE);
            vpSplashGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Without stored consent, it shows a privacy dialog that ignores outside touches. OK stores
     * consent and starts sign-in unless the guide is pending; any other button finishes the
     * activity. With consent already stored, it starts sign-in directly, again only once the guide
     * is done.
     */
    private void checkPrivacyAgreementStatus() {
        // 是否已同意隐私协议
        if (!AppConfig.getInstance().isAgreedPrivacy()) {
            PrivacyDialog dialog = PrivacyDialog.create(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(PrivacyDialog dialog, View btn, PrivacyDialog.BUTTON which) {
                    if (which == PrivacyDialog.BUTTON.OK) {
                        // 同意权限申明
                        AppConfig.getInstance().agreddPrivacy();
                        if (!AppConfig.getInstance().isFirstUse()) {
                            processLogin();
                        }
                    } else {
                        finish();
                    }
                    dialog.dismiss();
                }
            }).show();
            // Back closes both the dialog and the activity; returning false leaves the key to
            // normal handling as well.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SplashActivity.this.finish();
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        } else {
            if (!AppConfig.getInstance().isFirstUse()) {
                processLogin();
            }
        }
    }

    private void initHwLogin() {
        // Always begins with the silent attempt; signIn falls back to the interactive screen on
        // its own.
        signIn(true);
    }

    /**
     * Silent mode asks the HMS ID service, without UI, for an authorization code with the
     * age-range scope and calls itself with false on failure. Interactive mode requests ID token,
     * access token and code with the same scope and launches the sign-in screen, whose result
     * arrives in onActivityResult under REQUEST_SIGN_IN_LOGIN.
     */
    private void signIn(boolean isSlient) {
        Log.d(TAG, "signIn() called with: forceLogin = [" + isSlient + "]");
        if (isSlient) {
            Scope ageRangeScope = new Scope("https://www.huawei.com/auth/account/age.range");
            List<Scope> scopeList = new ArrayList<>();
            scopeList.add(ageRangeScope);
            HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setAuthorizationCode()
                    .setScopeList(scopeList)
                    .createParams();
            Task<AuthHuaweiId> task = HuaweiIdAuthManager.getService(this, authParams).silentSignIn();
            task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    Log.d(TAG, "signIn onSuccess: authHuaweiId getAgeRangeFlag=" + authHuaweiId.getAgeRangeFlag() + ",ageRange=" +
                            authHuaweiId.getAgeRange());
                    // A child account goes to the failure handler, so no token request is made for
                    // it.
                    if (authHuaweiId.getAgeRangeFlag() == CHILD_ACCOUNT) { // 不允许儿童账号登录，弹框提醒
                        handleSignInFailure(ERR_CHILD_ACCOUNT);
                    } else {
                        handleSignInSuccess(authHuaweiId);
                    }
                }
            });
            // Every silent failure, whatever its cause, leads to the interactive screen; error
            // codes reach the user only from that screen's result.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // 静默登录失败，改为显式登录
                    signIn(false);
                }
            });
        } else {
            Scope ageRangeScope = new Scope("https://www.huawei.com/auth/account/age.range");
            List<Scope> scopeList = new ArrayList<>();
            scopeList.add(ageRangeScope);
            AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setIdToken()
                    .setAccessToken()
                    .setAuthorizationCode()
                    .setScopeList(scopeList)
                    .createParams();
            AccountAuthService mAuthService = AccountAuthManager.getService(this, authParams);
            startActivityForResult(mAuthService.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the guide and privacy checks again when returning with a logged-in user, unless
        // processLogin has already been started by this screen.
        if(!isLoginStarted && UserCache.getCache().getUser().isLogin()) {
            checkFirstUse();
            checkPrivacyAgreementStatus();
        }
    }

    /**
     * Called by the login presenter after the authorization code was exchanged; the splash
     * presenter then logs in and answers through notifyAutoLoginResult.
     */
    @Override
    public void onGetVelravikToken() {
        hideLoading();
        LogUtil.w("huaweiPlatform", "onGetVelravikToken to autoLogin");
        splashPresenter.autoLogin();
    }

    /**
     * Online, only the loading state is hidden and the user stays on this screen; offline, the
     * user is sent straight to MainActivity.
     */
    @Override
    public void onError(String msg) {
        super.onError(msg);
        hideLoading();
        LogUtil.w("huaweiPlatform", "SplashACT:onGetVelravikToken onError:" + msg);
        if (!NetStateBaseUtil.isAvailable()) {
            //断网情况下点击直接进入没有login的main
            MainActivity.startActivity(this, true, true);
        }
    }

    @Override
    public void showloading() {
    }

    @Override
    public void hideloading() {
        hideLoading();
    }

    @Override
    public void showSplash() {

    }

    @Override
    public void showSplashGuide() {

    }

    /**
     * Only the exact string SUCCESS opens MainActivity and finishes this screen; any other value
     * is logged and shown as a toast, leaving the user here. A null result throws at equals.
     */
    @Override
    public void notifyAutoLoginResult(String result) {
        LogUtil.w("huaweiPlatform", "notifyAutoLoginResult to mainActivity");
        if (result.equals("SUCCESS")) {
            LogFileUtil.saveLog(this, "D to MainActivity");
            LogUtil.w("huaweiPlatform", "notifyAutoLoginResult to mainActivity SUCCESS");
            MainActivity.startActivity(this, true, true);
            finish();
        } else {
            LogFileUtil.saveLog(this, "D autoLogin result : " + result + "; D登陆失败");
            LogUtil.w("huaweiPlatform", "notifyAutoLoginResult to mainActivity result = " + result);
            ToastUtil.showToast(getApplicationContext(), result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the task is also moved to the background.
        moveTaskToBack(true);
    }

    /**
     * Called from the network observer when connectivity returns; in guide mode the start button
     * owns the sign-in step, so nothing restarts then.
     */
    @Override
    protected void onNetRecover() {
        super.onNetRecover();
        if (!AppConfig.getInstance().isFirstUse()) {
            processLogin();
        }
    }

    /**
     * Base-class retry hook; restarts the full sign-in chain.
     */
    @Override
    protected void retry() {
        super.retry();
        processLogin();
    }

    /**
     * Request code sent with the interactive sign-in intent and matched in onActivityResult.
     */
    private static final int REQUEST_SIGN_IN_LOGIN = 8888;
    private static final int REQUEST_SIGN_IN_FORGROUND = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only the interactive sign-in request is handled; other codes have been passed to the
        // base class and are otherwise ignored here.
        switch (requestCode) {
            case REQUEST_SIGN_IN_LOGIN:
                // The returned task is already complete, so isSuccessful can be read at once
                // without listeners.
                Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                if (authAccountTask.isSuccessful()) {
                    AuthAccount huaweiAccount = authAccountTask.getResult();
                    Log.d(TAG, "onActivityResult: huaweiAccount.getAgeRange()=" + huaweiAccount.getAgeRange());
                    // A null age range does not count as a child account, so sign-in continues.
                    if (huaweiAccount.getAgeRange() != null && ("2".equals(huaweiAccount.getAgeRange()))) { // 不允许儿童账号登录，弹框提醒
                        handleSignInFailure(ERR_CHILD_ACCOUNT);
                    } else {
                        handleSignInSuccessWithAccount(huaweiAccount);
                    }
                } else {
                    Log.d(TAG, "handleSignInFailure() 登录失败，不需要做处理，打点日志方便定位 =" + (ApiException) authAccountTask.getException());
                    // The status code of the ApiException selects the branch in
                    // handleSignInFailure.
                    handleSignInFailure(((ApiException) authAccountTask.getException()).getStatusCode());
                }
                break;
        }
    }


    /**
     * Maps a failure code to a toast and decides whether the screen closes. The child-account
     * code, 2002 and 2012 finish the activity. 2003, 2009, 2005 and 2013 only show a message. Any
     * other code hides loading, shows the code in a toast and writes it to the log file. Nothing
     * here starts a new attempt.
     */
    private void handleSignInFailure(int errorCode) {
        Log.d(TAG, "handleSignInFailure() called with: rtnCode = [" + errorCode + "]");
        if (errorCode == ERR_CHILD_ACCOUNT) {
            // The application context is used because the activity finishes right after the toast.
            ToastUtil.showToast(BaseApplication.mContext, getString(R.string.err_child_account));
            finish();
        } else if (errorCode == 2002) { // 华为返回，登陆页面登陆返回
            LogFileUtil.saveLog(this, "hwcode : -2002 华为登陆页面登陆返回");
            finish();
        } else if (errorCode == 2003 || errorCode == 2009) {
            // 应用配置错误
            ToastUtil.showToast(BaseApplication.mContext, getString(R.string.acc_error) + errorCode);
        } else if (errorCode == 2005) { // 网络问题
            ToastUtil.showToast(BaseApplication.mContext, R.string.net_disconnected_alert);
            LogFileUtil.saveLog(this, "hwcode : " + errorCode + " 网络不可用");
        } else if (errorCode == 2012) { // 注销
            ToastUtil.showToast(BaseApplication.mContext, R.string.cancel_account);
            finish();
        } else if (errorCode == 2013) { // 注销
            ToastUtil.showToast(BaseApplication.mContext, R.string.cancel_account_retry);
        } else {
            hideLoading();
            ToastUtil.showToast(BaseApplication.mContext, getString(R.string.acc_error_not) + errorCode);
            LogFileUtil.saveLog(this, "hwcode : " + errorCode);
        }
    }

    /**
     * Success path for silent sign-in. It shows the splash layout in place of the guide and sends
     * the authorization code, display name, open ID and avatar to the login presenter, whose
     * answer arrives in onGetVelravikToken or onError. The open ID is also put into
     * SecurityDataCache under hw_open_id.
     */
    private void handleSignInSuccess(AuthHuaweiId authHuaweiId) {
        rlSplash.setVisibility(View.VISIBLE);
        vpSplashGuide.setVisibility(View.GONE);
        LogFileUtil.saveLog(this, "hwcode : 0 hw登陆成功");
        mLoginPresenterImpl.getVelravikToken(1
                , AccountType.HUAWEI
                , authHuaweiId.getAuthorizationCode()
                , 0
                , 0
                , authHuaweiId.getDisplayName()
                , authHuaweiId.getOpenId()
                , authHuaweiId.getAvatarUriString());
        SecurityDataCache.getInstance().put("hw_open_id", authHuaweiId.getOpenId());
    }

    /**
     * Same steps for the AuthAccount returned by the interactive screen; keep both handlers in
     * step, since either one may complete sign-in.
     */
    private void handleSignInSuccessWithAccount(AuthAccount account) {
        rlSplash.setVisibility(View.VISIBLE);
        vpSplashGuide.setVisibility(View.GONE);
        LogFileUtil.saveLog(this, "hwcode : 0 hw登陆成功");
        mLoginPresenterImpl.getVelravikToken(1
                , AccountType.HUAWEI
                , account.getAuthorizationCode()
                , 0
                , 0
                , account.getDisplayName()
                , account.getOpenId()
                , account.getAvatarUriString());
        SecurityDataCache.getInstance().put("hw_open_id", account.getOpenId());
    }
}
