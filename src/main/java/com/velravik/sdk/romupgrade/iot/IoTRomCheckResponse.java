/*
 * Reply of the V4 IoT ROM check: each Body gives one device's ROM status, current and new version,
 * creation time and change log, plus a second set of the same fields prefixed wifi_, under its own
 * wifi_device_id.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class IoTRomCheckResponse extends BaseResponse<IoTRomCheckRequest> {
    public List<Body> body;

    @Override
    public Class<IoTRomCheckRequest> getRelateRequestClass() {
        return IoTRomCheckRequest.class;
    }

    public static class Body {
        public String device_id;
        public int rom_status;
        public String rom_cur_ver;
        public String rom_ver;
        public long create_time;
        public String change_log;
        public String wifi_device_id;
        public int wifi_rom_status;
        public String wifi_rom_cur_ver;
        public String wifi_rom_ver;
        public long wifi_create_time;
        public String wifi_change_log;
    }
}
