/*
 * Callbacks the third-party login presenter drives: auto-login result, token received, and loading
 * toggles.
 */
package com.hw.velravik.camera.lenovologin.view;

import base.mvp.MvpView;

public interface IHWLoginView extends MvpView {

	void notifyAutoLoginResult( String info );

	void onGetVelravikToken();

	void showloading();

	void hideloading();
}
