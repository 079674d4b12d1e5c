package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * 门锁: its state.
 */
public class LockExtendData extends DeviceExtendData {
    private LockState lockState;

    public LockState getLockState() {
        return lockState;
    }

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }
}
