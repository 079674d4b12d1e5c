package com.hw.velravik.camera.devsetting.lan.model;

import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * Device lookup and network-info queries for the LAN settings screen; the presenter depends only
 * on this interface.
 */
public interface LanModel {

    /**
     * 从缓存中获取设备对象
     * @param deviceId 设备id
     * @return 设备对象
     */
    Device getCachedDevice(String deviceId);

    /**
     * 尝试请求设备的网络信息
     * @param mDeviceId 设备id
     * @return 网络信息
     */
    Observable<GetNetInfoResponse> getNetInfo(String mDeviceId);

}
