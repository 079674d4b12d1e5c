package com.hw.velravik.camera.devsetting.view;

import android.graphics.Bitmap;

/**
 * WeChat message push: switch, binding state and the QR code used to bind.
 */
public interface WeChatMsgPushView {
    /**
     * The get and set responses each carry the state. Failures of either go to
     * weChatMsgPushSwitchError.
     */
    void getWeChatMsgPushSwitchRsp(boolean isOpen);

    void setWeChatMsgPushSwitchRsp(boolean isOpen);

    void weChatMsgPushSwitchError(String retMsg);

    void onCheckBindWechat(boolean isBind, String wechatName);

    void onUnBindWechatSuccess();

    void onUnBindWechatFailure();

    void onPushWechatQrSuccess(String wechatName, Bitmap qrCode);

    void onPushWechatQrFailure();
}
