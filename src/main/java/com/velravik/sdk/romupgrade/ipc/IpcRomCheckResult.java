/*
 * Turns an IPC firmware check response into one RomCheckEntity per body entry, filling only the
 * device fields. The list is stored in DeviceCache while this object is being constructed.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

public class IpcRomCheckResult extends PlatformApiResult<IpcRomCheckResponse>{

	/**
	 * Null when the response body was null; an empty body gives an empty list that is still sent
	 * to DeviceCache.
	 */
	private List<RomCheckEntity> infoList;
	public IpcRomCheckResult(IpcRomCheckResponse ipcRomUpgradeResponse) {
		super(ipcRomUpgradeResponse);
		createBy(ipcRomUpgradeResponse);
	}

	@Override
	public void createBy(IpcRomCheckResponse ipcRomCheckResponse) {
		if (ipcRomCheckResponse.body!=null) {
			infoList = new ArrayList<>();
			for (IpcRomCheckResponse.Body body : ipcRomCheckResponse.body) {
				RomCheckEntity romCheckEntity = new RomCheckEntity();
				romCheckEntity.deviceId =  body.device_id;
				// Status codes without a RomStatus constant are stored as null.
				romCheckEntity.deviceRomStatus = RomStatus.getStatus(body.rom_status);
				romCheckEntity.deviceRomCurVer = body.rom_cur_ver;
				romCheckEntity.deviceRomNewVer = body.rom_ver;
				romCheckEntity.deviceRomTime = body.create_time;
				romCheckEntity.deviceRomChangeLog = body.change_log;

				infoList.add(romCheckEntity);
			}
			DeviceCache.getInstance().updateRomState(infoList);
		}
	}

	public List<RomCheckEntity> getResult() {
		return infoList;
	}
}
