/*
 * Receives the result of fetching airlink configuration, either the serial Wi-Fi info on success
 * or a bare failure.
 */
package com.hw.velravik.camera.adddevice.view;

import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;

public interface IAirlinkView {

    public void onGetAirlinkConfigInfoSuccess(GetSerialWifiInfoResult info);
    public void onGetAirlinkConfigInfoFailed();
}
