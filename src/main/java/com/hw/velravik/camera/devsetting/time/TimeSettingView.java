/*
 * Callbacks a time-settings presenter reports through; TimeSettingActivity implements them and
 * treats the time as seconds.
 */
package com.hw.velravik.camera.devsetting.time;

public interface TimeSettingView {

    void showLoading();

    void hideLoading();

    void showError(String errorMsg);

    void onGetTime(long time);

    void onGetTimeZone(String timeZone, int timeZoneNum);

    void onSetTimeZoneSucc();

    void onSetTimeSucc();
}
