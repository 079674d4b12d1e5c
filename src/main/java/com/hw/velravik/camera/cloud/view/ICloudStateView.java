package com.hw.velravik.camera.cloud.view;

import bridetia.entity.DeviceCloudInfo;

import java.util.List;

/**
 * Receives cloud state results; all callbacks arrive on the main thread.
 */
public interface ICloudStateView {

    /**
     * 开始显示云录状态
     * @param deviceCloudInfos 设备云录信息
     */
    void onShowCloudState(List<DeviceCloudInfo> deviceCloudInfos);

    /**
     * 获取云录状态失败
     * @param error 错误描述
     */
    void onLoadCloudStateFailed(String error);

    /**
     * 显示云录状态结束
     */
    void onShowCloudStateComplete();
}
