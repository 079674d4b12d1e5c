/*
 * View contract: display a decoded avatar bitmap, besides the base MvpView hooks.
 */
package com.hw.velravik.camera.mine.head;

import android.graphics.Bitmap;

import base.mvp.MvpView;

public interface ChangeHeadView extends MvpView {

    void showUserHead(Bitmap bitmap);
}
