/*
 * The constructor calls createBy right after the base class, so the entities exist and the device
 * cache is updated before any caller sees the result. When the reply has no body, infoList stays
 * null and the cache is left as it was.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the V5 ROM check reply into RomCheckEntity rows and updates the device cache with them.
 */
public class RomCheckResult extends PlatformApiResult<RomCheckResponse> {

    private List<RomCheckEntity> infoList;

    public RomCheckResult(RomCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(RomCheckResponse response) {
        // Unlike the share results, a missing body leaves infoList null rather than empty, so
        // callers of getRomCheckResult have to handle null.
        if (response.body != null) {
            infoList = new ArrayList<>();
            for (RomCheckResponse.Body body : response.body) {
                RomCheckEntity entity = new RomCheckEntity();
                entity.deviceId = body.device_id;
                entity.deviceRomStatus = RomStatus.getStatus(body.rom_status);
                entity.deviceRomCurVer = body.rom_cur_ver;
                entity.deviceRomNewVer = body.rom_ver;
                entity.deviceRomTime = body.create_time;
                entity.deviceRomChangeLog = body.change_log;
                entity.downUrl = body.down_url;
                entity.romMd5 = body.rom_md5;
                // Only exactly 1 forces the update; 0, 2 or any other value gives false.
                entity.forceUpdate = body.force_update == 1;
                infoList.add(entity);
            }
            // The cache receives the whole list once, after the loop; an empty body array sends it
            // an empty list.
            DeviceCache.getInstance().updateRomState(infoList);
        }
    }

    public List<RomCheckEntity> getRomCheckResult() {
        return infoList;
    }
}
