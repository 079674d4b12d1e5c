/*
 * Receives a video frame with the device id and message type it came with.
 */
package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

public interface OnVideoDataCallback {
    void onRecieve(String deviceId, MsgType msgType, AvData data);
}
