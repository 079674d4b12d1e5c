/*
 * Presenter contract for the login screen, taking the raw account and password from the view.
 */
package com.hw.velravik.camera.login;

import base.mvp.MvpPresenter;

public interface LoginMvpPresenter<V extends LoginMvpView> extends MvpPresenter<V> {

	void onServerLoginClick(String account, String psd);
}
