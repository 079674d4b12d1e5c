/*
 * Declares loading a device's time settings and writing a new time and zone.
 */
package com.hw.velravik.camera.devsetting.time.presenter;

public interface TimeSettingPresenter {
    void loadData(String devId);

    void setTime(String devId, long nowTime, String timeZone,int timeZoneNum);
}
