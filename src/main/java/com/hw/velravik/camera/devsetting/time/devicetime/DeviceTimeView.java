/*
 * Callbacks that render a date, or an hour and minute.
 */
package com.hw.velravik.camera.devsetting.time.devicetime;

public interface DeviceTimeView {
    public void onGetDate(int year, int month, int day);

    public void onGetTime(int hour, int minute);
}
