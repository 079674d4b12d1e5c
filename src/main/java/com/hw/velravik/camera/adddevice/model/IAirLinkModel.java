/*
 * Contract for starting and stopping Airlink network setup and for passing Wi-Fi details to it.
 */
package com.hw.velravik.camera.adddevice.model;

import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;

public interface IAirLinkModel {
    void startAirLink(GetSerialWifiInfoResult wifiInfo);

    void stopAirLink();

    void getAirlinkConfigInfo(WifiInfoEntity wifiInfoEntity);
}
