package com.hw.velravik.camera.adddevice.presenter;

/**
 * Presenter for adding a device under an alias.
 */
public interface IAddDevicePresenter {
    /**
     * 添加设备
     *
     * @param devId    设备id
     * @param devAlias 设备别名
     */
    void addDevice(String devId, String devAlias);

    /**
     * 验证设备别名是否合法
     *
     * @param devAlias 设备别名
     */
    boolean verifyDeviceAlias(String devAlias);

    /**
     * 预刷新设备列表
     */
    void preRreshDeviceList();

}
