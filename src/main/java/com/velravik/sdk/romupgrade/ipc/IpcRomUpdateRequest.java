/*
 * Builds a request telling one IPC device to apply firmware. It picks "HotaIpcRomUpdate" or
 * "IpcRomUpdate" by isHota and passes delayTime unchanged as delay_time.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class IpcRomUpdateRequest extends V4BaseRequest {
    public Body body;

    public IpcRomUpdateRequest(int permission, String deviceId, int delayTime, boolean isHota) {
        super(isHota ? "HotaIpcRomUpdate" : "IpcRomUpdate", permission);
        body = new Body();
        body.device_id = deviceId;
        body.delay_time = delayTime;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public int delay_time;
    }
}
