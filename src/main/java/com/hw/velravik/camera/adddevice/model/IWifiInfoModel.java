/*
 * Contract for reading the phone's current SSID and the Wi-Fi details cached for it.
 */
package com.hw.velravik.camera.adddevice.model;

import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;

import rx.Observable;

public interface IWifiInfoModel {
    Observable<WifiInfoEntity> obtainWifiInfoFromPhone();

    Observable<WifiInfoEntity> obtainWifiInfoFromCache(String currentSsid);

    Observable<String> obtainCurrentSsid();
}
