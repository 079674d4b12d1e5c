/*
 * Builds an IoT "RomUpdate" request that can target the wifi module, the device firmware or both,
 * and turns each boolean into 1 or 0 for the body.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class IoTRomUpdateRequest extends V4BaseRequest{
    public Body body;

    public IoTRomUpdateRequest(int permission, String deviceId, boolean updateWifi, String
            wifiNewRomVer, boolean updateDevice, String deviceNewRomVer) {
        super("RomUpdate", permission);
        body = new Body();
        body.device_id = deviceId;
        body.update_wifi = updateWifi ? 1 : 0;
        // A null version becomes an empty string, so the body never holds null there; for example,
        // updateWifi false with a null version sends update_wifi 0 and wifi_rom_version "".
        if (wifiNewRomVer == null) {
            wifiNewRomVer = "";
        }
        body.wifi_rom_version = wifiNewRomVer;

        body.update_rom = updateDevice ? 1 : 0;
        if (deviceNewRomVer == null) {
            deviceNewRomVer = "";
        }
        body.rom_version = deviceNewRomVer;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public int update_wifi;
        public String wifi_rom_version;
        public int update_rom;
        public String rom_version;
    }
}
