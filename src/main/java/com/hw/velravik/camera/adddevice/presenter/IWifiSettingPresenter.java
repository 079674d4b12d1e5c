/*
 * Contract for the wifi step: load the current wifi and check the wifi details entered.
 */
package com.hw.velravik.camera.adddevice.presenter;

import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;

public interface IWifiSettingPresenter {

    void loadCurrentWifiInfo();

    boolean verifyWifiInfo(WifiInfoEntity infoEntity);
}
