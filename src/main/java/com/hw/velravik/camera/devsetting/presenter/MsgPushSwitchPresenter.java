package com.hw.velravik.camera.devsetting.presenter;

/**
 * Reads and sets whether the app receives push messages from a device.
 */
public interface MsgPushSwitchPresenter {
    void getMsgPushSwitch(String deviceId);

    /**
     * When on is true, push messages are let through. The view hears the value back only once the
     * platform accepts it.
     */
    void setMsgPushSwitch(String deviceId, boolean on);
}
