/*
 * Implements the change-password presenter contract on top of BasePresenter, receiving the old and
 * new password through onClickSave.
 */
package com.hw.velravik.camera.mine.password;

import base.mvp.BasePresenter;

public class ChangePasswordPresenter<V extends ChangePasswordMvpView> extends BasePresenter<V>
        implements ChangePasswordMvpPresenter<V> {
    @Override
    public void onClickSave(final String oldPassword, final String password) {
    }
}
