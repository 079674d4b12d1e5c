/*
 * Presenter contract for the avatar screen: load the current head into the view, and upload a new
 * one.
 */
package com.hw.velravik.camera.mine.head;

import android.graphics.Bitmap;

import base.mvp.MvpPresenter;

public interface ChangeHeadMvpPresenter<V extends ChangeHeadView> extends MvpPresenter<V> {

    void loadUserHead();

    void uploadUserHead(Bitmap headIcon);
}
