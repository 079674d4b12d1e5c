/*
 * Presenter contract for a filtered warning-message screen. It loads devices, message types, dates
 * and messages, sets the device, type and date selections, and loads the selected messages either
 * by a date or by a refresh type.
 */
package com.hw.velravik.camera.dynamic.messagenew;

import base.mvp.MvpPresenter;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.hw.velravik.camera.dynamic.messagenew.model.RefreshType;

public interface WarnMessageMvpPresenter<V extends WarnMessageMvpView> extends MvpPresenter<V> {
    void loadAllDevices();
    void loadAllMsgType();
    void loadAllDates(long date);
    void loadAllMessage();

    void setSelectDevices(String deviceId);
    void setSelectMessageType(PushMsgType pushMsgType);
    void setSelectDate(long date);
    void loadSelectMessage(long perDate);

    void loadSelectMessage(RefreshType refreshType);
}
