/*
 * Callback taking one decoded frame's buffer with its channel, timestamp, types and size.
 */
package com.velravik.video.callback;

import java.nio.ByteBuffer;

public interface OnDecodedDataCallback {
    void onDecodedData(int channelNo, long timeStamp, int intoType, int outType, ByteBuffer data, int width, int height);
}
