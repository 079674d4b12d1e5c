/*
 * Callbacks the security settings presenter uses to hand a device's alarm levels to the screen,
 * either after reading them (onGet…) or after a write succeeds (onSet…). It also has hooks to show
 * and hide loading and to show errors.
 */
package com.hw.velravik.camera.devsetting.security;

import com.velravik.sdk.device.constant.AlarmLevel;

/**
 * setting security view
 */

public interface SettingSecurityView  {

    void onGetMotionDetection(AlarmLevel alarmLevel);
    void onGetSoundDetection(AlarmLevel alarmLevel);
    void onGetPirState(AlarmLevel alarmLevel);
    void onGetPersonDetection(AlarmLevel alarmLevel);
    void onGetCryDetection(AlarmLevel alarmLevel);
    void onSetMotionDetection(AlarmLevel alarmLevel);
    void onSetPersonDetection(AlarmLevel alarmLevel);
    void onSetCryDetection(AlarmLevel alarmLevel);
    void showLoading();
    void hideLoading();
    void showError(String error);
    void showChannnelPopWindow();
}
