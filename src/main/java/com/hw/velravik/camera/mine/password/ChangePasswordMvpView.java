/*
 * View contract for the change-password screen, letting the presenter close the current activity.
 */
package com.hw.velravik.camera.mine.password;

import base.mvp.MvpView;

public interface ChangePasswordMvpView extends MvpView {
    void finishCurrentActivity();
}
