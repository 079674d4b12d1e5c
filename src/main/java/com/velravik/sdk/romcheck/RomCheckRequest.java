/*
 * Builds a firmware check request for a list of devices and picks one of two operation names by
 * the upgradeCamera flag.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class RomCheckRequest extends V5BaseRequest {
    public Body body;

    public RomCheckRequest(int permission, List<String> deviceIds, boolean upgradeCamera) {
        // For example, upgradeCamera true sends "HotaDeviceRomCheck" and false sends
        // "DeviceRomCheck".
        super(upgradeCamera ? "HotaDeviceRomCheck" : "DeviceRomCheck",
                permission);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> device_ids;
    }
}
