/*
 * Contract for the AirLink step: bind a view, fetch the wifi configuration, and start or stop
 * sending it using that result.
 */
package com.hw.velravik.camera.adddevice.presenter;

import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.view.IAirlinkView;

public interface IAirLinkPresenter {

    void bindAirLinkView(IAirlinkView view);

    void startAirLink(GetSerialWifiInfoResult obj);

    void stopAirLink();

    void getAirLinkConfigInfo(WifiInfoEntity entity);
}
