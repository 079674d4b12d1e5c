/*
 * View contract through which the presenter hands the loaded message list to the screen.
 */
package com.hw.velravik.camera.dynamic.message;

import base.mvp.MvpView;

import com.velravik.sdk.dynamic.DynamicMessage;

import java.util.List;

public interface DynamicMessageMvpView extends MvpView {

    void showDynamicMessages(List<DynamicMessage> messages);
}
