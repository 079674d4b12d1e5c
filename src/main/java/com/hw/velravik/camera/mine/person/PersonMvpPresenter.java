/*
 * Presenter contract for the user-centre screen, covering reloading user info, logging out and
 * showing the user's QR code.
 */
package com.hw.velravik.camera.mine.person;

import base.mvp.MvpPresenter;

public interface PersonMvpPresenter<V extends PersonMvpView> extends MvpPresenter<V> {

    void loadUserInfo();

    void onLogoutClick();

    void onClickQRCode();
}
