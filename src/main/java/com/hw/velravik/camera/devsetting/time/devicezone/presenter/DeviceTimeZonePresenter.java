/*
 * Declares the single entry point that loads time-zone choices for a given device id.
 */
package com.hw.velravik.camera.devsetting.time.devicezone.presenter;

public interface DeviceTimeZonePresenter {
    void loadData(String deviceId);
}
