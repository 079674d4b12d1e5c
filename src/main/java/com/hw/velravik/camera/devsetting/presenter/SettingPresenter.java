/*
 * Declares what the settings screen asks of its presenter: alias, deletion, alarm, security state,
 * voice ability and country code.
 */
package com.hw.velravik.camera.devsetting.presenter;

/**
 * Presenter of the device settings screen.
 */
public interface SettingPresenter {
    void loadData(String deviceID);

    void deleteDevice(String deviceId);

    void setAlarm(String deviceID, boolean isChecked);

    void loadSecurityState(String deviceID, int channelNo);

    void obtainVoiceAbility(String deviceId);

    void getCurrentCountryCode(String deviceId);
}
