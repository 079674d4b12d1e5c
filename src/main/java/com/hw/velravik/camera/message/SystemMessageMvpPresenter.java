package com.hw.velravik.camera.message;

import base.mvp.MvpPresenter;

public interface SystemMessageMvpPresenter<V extends SystemMessageMvpView> extends MvpPresenter<V> {
    /**
     * type is PULL_REFRESH or LOAD_MORE and is echoed back to the view; queryTimeMills is the
     * upper time bound.
     */
    void onLoadMessageList(int type, long queryTimeMills,int count);

    void onAcceptSharedDevice(String deviceId, String messageId);

    void onRefuseSharedDevice(String deviceId, String messageId);

    /**
     * Results are reported through showDeleteSuccess or showDeleteFailure.
     */
    void deleteAllMsg();
}
