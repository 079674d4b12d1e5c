/*
 * Decides at startup whether the last signed-in user can be restored, then restores that session.
 * checkAutoLogin reads the cache, copies the latest user into the current slot if the current one
 * is not logged in, and returns a flag. autoLogin then saves that user as current again and hands
 * its token and keys to the device SDK. It also registers the push terminal, starts the push
 * service and reports 'SUCCESS' to the view. autoLogin uses the latest user without a null check,
 * so it relies on checkAutoLogin having returned true first.
 */
package com.hw.velravik.camera.account.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;
import com.hw.velravik.camera.account.model.LoginModelImpl;
import com.hw.velravik.camera.account.view.ISplashView;

public class SplashPresenterImpl implements ISplashPresenter {
    private LoginModelImpl loginModel;
    private ISplashView splashView;

    public SplashPresenterImpl(ISplashView splashView) {
        this.splashView = splashView;
        loginModel = new LoginModelImpl();
    }

    /**
     * 检测是否自动登录
     */
    @Override
    public boolean checkAutoLogin() {
        boolean couldAutoLogin = false;
        // Auto login needs a latest user that is still marked as logged in. An absent or
        // logged-out latest user returns false and changes nothing.
        if (UserCache.getCache().getLastestLoginUser() != null && UserCache.getCache().getLastestLoginUser()
                .isLogin()) {
            //如果当前缓存没有登录状态，置当前缓存为最近登录的用户
            if (!UserCache.getCache().getUser().isLogin()) {
                User lastestLoginUser = UserCache.getCache().getLastestLoginUser();
                //保存到最新登录缓存中
                UserCache.getCache().saveUser(lastestLoginUser.getToken(), lastestLoginUser.getAccountName(), lastestLoginUser.getPassword(),
                        lastestLoginUser.getUserId(), true, lastestLoginUser.getIs_perfect(), lastestLoginUser.getAccess_key(),
                        lastestLoginUser.getSecret_key(), lastestLoginUser.getDdp_suite());
            }
            // The result is true even when the current cache already held a login, and in that
            // case the cache is left as it is.
            couldAutoLogin = true;
        } else {
            couldAutoLogin = false;
        }

        return couldAutoLogin;
    }

    /**
     * 自动登录
     */
    @Override
    public void autoLogin() {
        // This save is unconditional, unlike the one in checkAutoLogin, so the current cache
        // matches the latest user even if it held another logged-in user.
        User lastestLoginUser = UserCache.getCache().getLastestLoginUser();
        //保存到最新登录缓存中
        UserCache.getCache().saveUser(lastestLoginUser.getToken(), lastestLoginUser.getAccountName(), lastestLoginUser.getPassword(),
                lastestLoginUser.getUserId(), true, lastestLoginUser.getIs_perfect(), lastestLoginUser.getAccess_key(),
                lastestLoginUser.getSecret_key(), lastestLoginUser.getDdp_suite());

        // The SDK authenticates with the stored token (AuthType.TOKEN) rather than the password.
        SdkManager.get().setUser(lastestLoginUser.getUserId(),
                lastestLoginUser.getAccountName(),
                lastestLoginUser.getToken(),
                AuthType.TOKEN,
                lastestLoginUser.getAccess_key(),
                lastestLoginUser.getSecret_key(),
                lastestLoginUser.getDdp_suite());

        //注册推送终端，并开启推送服务
        DanaPermission permission = DanaPermission.getInstance();
        // Registration uses the app and API types held by the permission singleton, and it runs
        // before the push service is started.
        DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
        DanaPushService.startService(BaseApplication.mContext);

        // 'SUCCESS' is reported without any network round trip. The only request that follows is
        // the country-list fetch, and its result is discarded.
        splashView.notifyAutoLoginResult("SUCCESS");


        //请求国家列表
        LoginPresenterImpl loginPresenter = new LoginPresenterImpl();
        // A presenter built without a view is enough here, because getCurrentCountryCode uses only
        // the country model.
        loginPresenter.getCurrentCountryCode();
    }
}
