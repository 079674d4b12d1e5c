package com.hw.velravik.camera.message;

import base.mvp.MvpView;

import java.util.List;

public interface SystemMessageMvpView extends MvpView {

    /**
     * type echoes the request type; an empty or null list means no more messages.
     */
    void showMessageList(int type,List<SystemMessage> smsList);

    void showMessageListError(int type,String error);

    /**
     * Marks the message with this id as accepted when accepted is true, else refused.
     */
    void updateMessageLayout(String id,boolean accepted);

    void showDeleteSuccess();

    void showDeleteFailure();
}
