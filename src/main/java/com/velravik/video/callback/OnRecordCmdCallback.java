/*
 * Commands to start recording to a file path at a frame rate, to stop recording, and to pass in
 * audio data for each device.
 */
package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

public interface OnRecordCmdCallback {
    void onStartRecord(String filePath, int fps, OnRecordInitResultCallback callback);

    void onStopRecord();

    void onAudioDataReceive(String deviceId, MsgType type, AvData audioData);
}
