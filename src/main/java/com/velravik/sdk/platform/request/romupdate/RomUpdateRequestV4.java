/*
 * Builds a "RomUpdateService" request on the V4 base carrying per-part update flags and target
 * versions. The constructor records whether the inputs pass its checks so that verifyParameters
 * can report the result.
 */
package com.velravik.sdk.platform.request.romupdate;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class RomUpdateRequestV4 extends V4BaseRequest {

    public Body body = new Body();
    /**
     * Starts true and is only ever cleared by the constructor.
     */
    private boolean verifyResult = true;

    /**
     * @param wifiRomVer   不更新固件版本传""
     * @param romVer       不更新固件版本传""
     */
    public RomUpdateRequestV4(int request_id, String deviceId, boolean isUpdateWifi, String wifiRomVer, boolean isUpdateRom, String romVer) {
        super("RomUpdateService", request_id);
        if (TextUtils.isEmpty(deviceId)) {
            verifyResult = false;
        }
        boolean notEmptyWifi = TextUtils.isEmpty(wifiRomVer);
        boolean notEmptyRom = TextUtils.isEmpty(romVer);
        // Both flags are true only when wifiRomVer and romVer are each null or empty. For example,
        // ("", "") fails while ("", "1.2") passes; the update flags are not consulted.
        if (notEmptyWifi && notEmptyRom){
            verifyResult = false;
        }
        body.device_id = deviceId;
        body.update_wifi = isUpdateWifi ? 1 : 0;
        body.wifi_rom_version = "" + wifiRomVer;
        body.update_rom = isUpdateRom ? 1 : 0;
        body.rom_version = "" + romVer;
    }

    @Override
    public boolean verifyParameters() {
        return verifyResult;
    }


    public class Body {
        String device_id;
        int update_wifi;
        String wifi_rom_version;
        int update_rom;
        String rom_version;
    }

}
