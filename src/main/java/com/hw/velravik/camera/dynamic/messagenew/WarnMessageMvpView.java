/*
 * View contract for the warning-message screen. It receives message lists with a change flag and a
 * DataChangeFactor, a matching error callback, lists of devices, message types and date flag
 * details for the choosers, and an end-of-list notice.
 */
package com.hw.velravik.camera.dynamic.messagenew;

import base.mvp.MvpView;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.hw.velravik.camera.dynamic.DataChangeFactor;
import com.hw.velravik.camera.dynamic.messagenew.model.WarningMessage;

import java.util.List;

public interface WarnMessageMvpView extends MvpView {
    void showMessageList(List<WarningMessage> warningMessages,
                         boolean isOldMessageChange, DataChangeFactor dataChangeFactor);
    /**
     * This callback carries the same flag and factor as showMessageList, but no list.
     */
    void showMessageListError(boolean isOldMessageChange, DataChangeFactor dataChangeFactor);
    void showDeviceChooser(List<Device> devices);
    void showMsgChooser(List<PushMsgType> pushMsgTypes);
    void showDateChooser(List<MsgFlagEntity.MsgFlagDetail> msgflagDetails);
    /**
     * Shows the given notice that the list has reached its end.
     */
    void showBottomEnd(String notice);
}
