/*
 * Callbacks through which FirmwarePresenter delivers firmware info and upgrade progress, capped at
 * 99.
 */
package com.hw.velravik.camera.devsetting.rom;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

public interface FirmwareView {
    void onFirmwaveInfo(DevFirmwaveInfo deviceFirmwaveInfo , DevFirmwaveInfo wifiFirmwaveInfo);
    void onProgress(int count);
}
