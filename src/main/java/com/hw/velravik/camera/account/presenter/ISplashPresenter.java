/*
 * Contract for the splash screen: deciding whether to sign in automatically, then doing so.
 */
package com.hw.velravik.camera.account.presenter;

public interface ISplashPresenter {
    /**
     * 检测是否自动登录
     */
    boolean checkAutoLogin();

    /**
     * 自动登录
     */
    void autoLogin();
}
