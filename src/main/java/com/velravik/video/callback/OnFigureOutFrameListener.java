/*
 * Listener handed one frame buffer with its device id, channel, frame and render types, timestamp
 * and size.
 */
package com.velravik.video.callback;

import java.nio.ByteBuffer;

public interface OnFigureOutFrameListener {
    void onFigureOutFrame(String deviceId, int channelNo, int mediaFrameType, int renderDataType, ByteBuffer buffer,
                          long timeStampUs, int frameWidth, int frameHeight);
}
