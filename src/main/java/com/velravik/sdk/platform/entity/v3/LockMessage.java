package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.device.LockState;

/**
 * Body of a lock state message (JSON in the message body).
 */
public class LockMessage {
    private int status;

    public LockState getStatus() {
        // The raw status int is turned into a LockState on every read.
        return LockState.getLockState(status);
    }
}
