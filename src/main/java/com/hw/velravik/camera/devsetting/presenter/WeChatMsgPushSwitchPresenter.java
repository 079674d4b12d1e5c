/*
 * Declares per-device WeChat push calls: read or set the message switch, check or remove the
 * binding, and fetch the QR code.
 */
package com.hw.velravik.camera.devsetting.presenter;

public interface WeChatMsgPushSwitchPresenter {

    void getWChatMsgPushSwitch(String deviceId);

    void setWChatMsgPushSwitch(final String deviceId, boolean on);

    void checkBindWechatPush(final String deviceId);

    void unBindWechatPush(final String deviceId);

    void getPushWechatQrCode(final String deviceId);

}
