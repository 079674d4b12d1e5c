/*
 * Presenter contract for the change-password screen, which receives the old and new password when
 * the user saves.
 */
package com.hw.velravik.camera.mine.password;

import base.mvp.MvpPresenter;

public interface ChangePasswordMvpPresenter<V extends ChangePasswordMvpView> extends MvpPresenter<V> {
    void onClickSave(String oldPassword, String password);
}
