/*
 * Builds a request asking one IPC device to download a given firmware version, under
 * "HotaIpcRomDownload" when isHota is true and "IpcRomDownload" otherwise.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class IpcRomDownloadRequest extends V4BaseRequest{
    public Body body;

    public IpcRomDownloadRequest(int permission, String deviceId, String newRomVer, boolean isHota) {
        super(isHota ? "HotaIpcRomDownload" : "IpcRomDownload", permission);
        body = new Body();
        body.device_id = deviceId;
        // newRomVer is stored as given, including null, unlike IoTRomUpdateRequest.
        body.new_rom_ver = newRomVer;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public String new_rom_ver;
    }
}
