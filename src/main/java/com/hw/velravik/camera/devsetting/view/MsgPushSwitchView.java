package com.hw.velravik.camera.devsetting.view;

/**
 * App message push switch of one device.
 */
public interface MsgPushSwitchView {
    void onGetMsgPushSwitchRsp(boolean isOpen);

    /**
     * Reports the switch state as it stands after a set request.
     */
    void setMsgPushSwitchRsp(boolean isOpen);

    void msgPushSwitchError(String retMsg);
}
