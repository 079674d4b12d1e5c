/*
 * Requests that load one device's data into SettingProductView through its callbacks.
 */
package com.hw.velravik.camera.devsetting.product.presenter;

public interface SettingIotProductPresenter {
    void loadInfos(String deviceId);

    void loadNetInfo(String deviceId);

    void getDevWifi(String deviceId);

    void getDevWifiSignal(String deviceId);
}
