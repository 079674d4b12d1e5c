/*
 * Callback that receives the time zone entries to show.
 */
package com.hw.velravik.camera.devsetting.time.devicezone;

import java.util.List;

public interface DeviceTimeZoneView {
    public void onGetTimeZones(List<String> zones);
}
