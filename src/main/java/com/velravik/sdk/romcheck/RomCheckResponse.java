/*
 * Reply of the V5 ROM check: body has one Body per device, and RomCheckResult maps each one to a
 * RomCheckEntity, reading rom_status through RomStatus.getStatus and force_update as true only
 * when it equals 1.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class RomCheckResponse extends BaseResponse<RomCheckRequest> {
    public List<Body> body;

    @Override
    public Class<RomCheckRequest> getRelateRequestClass() {
        return RomCheckRequest.class;
    }

    public static class Body {
        public String device_id;
        public int rom_status;
        public String rom_cur_ver;
        public String rom_ver;
        public long create_time;
        public String change_log;
        public String down_url;
        public String rom_md5;
        public int force_update;
    }
}
