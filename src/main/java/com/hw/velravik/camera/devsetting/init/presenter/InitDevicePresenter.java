package com.hw.velravik.camera.devsetting.init.presenter;

/**
 * 设备初始化 controller
 */
public interface InitDevicePresenter {

    /**
     * 重启设备
     */
    void restartDevice(String deviceId, int channelNo);

    /**
     * 初始化 sd 卡
     */
    void formatSd(String deviceId, int channelNo);

    /**
     * 恢复出厂设置
     */
    void reset(String deviceId, int channelNo);

    /**
     * 监听 sd 卡初始化状态
     */
    void startCheckSdFormatState(String deviceId);

    /**
     * 停止监听初始化状态
     */
    void stopCheckSdFormatState();

}
