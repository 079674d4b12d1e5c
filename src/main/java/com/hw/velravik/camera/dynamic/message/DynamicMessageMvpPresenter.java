/*
 * Presenter contract for the merged message screen, which loads messages by merge id.
 */
package com.hw.velravik.camera.dynamic.message;

import base.mvp.MvpPresenter;

public interface DynamicMessageMvpPresenter<V extends DynamicMessageMvpView> extends MvpPresenter<V> {
    void loadDynamicMessage(String mergeId);
}
