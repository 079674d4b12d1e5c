/*
 * Callbacks the login presenter uses to drive the login screen's loading and results.
 */
package com.hw.velravik.camera.hwlogin.view;

import base.mvp.MvpView;

public interface IHWLoginView extends MvpView {
    void onGetVelravikToken();
    void notifyAutoLoginResult(String code);
    void showloading();
    void hideloading();
}
