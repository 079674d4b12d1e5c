/*
 * Actions a security settings screen can ask for: load every alarm level of one device channel, or
 * change one alarm kind's level on that channel. Each level setter maps to a single alarm kind.
 */
package com.hw.velravik.camera.devsetting.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityPresenter {
    /**
     * Results arrive asynchronously through the view callbacks, not as return values.
     */
    void loadData(String deviceID,int channo);
    void setMotionDetectionLevel(String deviceID, AlarmLevel motionDetectionLevel,int chanNo);
    void setSoundDetectionLevel(String deviceID, AlarmLevel soundDetectionLevel,int chanNo);
    void setPirLevel(String deviceID, AlarmLevel level,int chanNo);
    void setPersonDetectionLevel(String deviceID, AlarmLevel alarmLevel,int channo);
    void setCryDetectionLevel(String deviceID, AlarmLevel alarmLevel,int channo);
}
