package com.velravik.sdk.device.service;

import com.velravik.sdk.device.bean.CmdDeviceInfo;

/**
 * One device command; RxHelper creates a new instance per attempt and calls call() by reflection.
 */
public abstract class BaseCmd<Q extends BaseCmdRequest, P extends BaseCmdResponse> {
    /**
     * Keep this signature, because RxHelper locates call() by reflection on each new instance.
     */
    public abstract int call(CmdDeviceInfo deviceInfo, Q request, P response);
}
