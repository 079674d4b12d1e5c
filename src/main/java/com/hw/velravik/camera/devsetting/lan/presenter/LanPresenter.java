/*
 * Contract for loading a device's network settings and writing edited ones back.
 */
package com.hw.velravik.camera.devsetting.lan.presenter;

public interface LanPresenter {
    /**
     * 尝试请求设备网络信息，并刷新显示
     */
    void loadNetInfo(String mDeviceId);


    /**
     * 尝试修改设备网络
     */
    void setNetwork(String mDeivceId);
}
