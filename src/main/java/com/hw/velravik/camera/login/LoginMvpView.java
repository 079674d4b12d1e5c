/*
 * View contract for the login screen, adding navigation to the main screen after login.
 */
package com.hw.velravik.camera.login;

import base.mvp.MvpView;

public interface LoginMvpView extends MvpView {

	void openMainActivity();
}
