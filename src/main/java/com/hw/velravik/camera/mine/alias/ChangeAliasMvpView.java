/*
 * View contract for the alias editor, adding only a way to close the screen.
 */
package com.hw.velravik.camera.mine.alias;

import base.mvp.MvpView;

public interface ChangeAliasMvpView extends MvpView {

    void finishCurrentActivity();
}
