/*
 * Display callbacks for the splash screen: loading state, splash or guide view, and the auto-login
 * result.
 */
package com.hw.velravik.camera.account.view;

import video.view.IBaseView;

public interface ISplashView extends IBaseView{

    void showloading();

    void hideloading();

    void showSplash();

    void showSplashGuide();

    /**
     * 自动登录结果回调
     */
    void notifyAutoLoginResult(String result);
}
