/*
 * Reply of the V4 IPC ROM check: body holds one Body per device, with its ROM status code, current
 * and new version, creation time and change log.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class IpcRomCheckResponse extends BaseResponse<IpcRomCheckRequest> {
    public List<Body> body;

    @Override
    public Class<IpcRomCheckRequest> getRelateRequestClass() {
        return IpcRomCheckRequest.class;
    }

    public static class Body {
        public String device_id;
        public int rom_status;
        public String rom_cur_ver;
        public String rom_ver;
        public long create_time;
        public String change_log;
    }
}
