package com.velravik.sdk.cloud.callback;

import com.velravik.video.jni.CloudPlayback;

public interface OnCloudRecordObtainFramesListener {
    /**
     * @return true when no more frames are wanted
     */
    boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData frameData);

    /**
     * Called with a message instead of frames when obtaining them fails.
     */
    void onObtainFailed(String message);
}
