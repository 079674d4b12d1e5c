/*
 * Contract for the online-wait step: a countdown and a device-state poll, each with a start and a
 * stop.
 */
package com.hw.velravik.camera.adddevice.presenter;

public interface ICheckDevOnlinePresenter {

    void startProgress();

    void stopProgress();

    void startCheckOnlineStatus(String devId);

    void startCheckOnlineStatus(String devId, boolean resetDev);

    void stopCheckOnlineStatus();
}
