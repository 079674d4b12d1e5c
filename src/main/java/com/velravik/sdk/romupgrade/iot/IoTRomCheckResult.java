/*
 * Converts an IoT firmware check response into one RomCheckEntity per body entry, filling both
 * device and wifi fields. As a side effect of construction, the whole list is pushed into
 * DeviceCache.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

public class IoTRomCheckResult extends PlatformApiResult<IoTRomCheckResponse>{

	/**
	 * Stays null when the response carried no body, so getRomCheckResult can return null.
	 */
	private List<RomCheckEntity> result;
	
	/**
	 * Parsing and the cache update both happen here, so merely constructing this object changes
	 * DeviceCache.
	 */
	public IoTRomCheckResult(IoTRomCheckResponse response) {
		super(response);
		createBy(response);
	}
	
	@Override
	public void createBy(IoTRomCheckResponse response) {
		if (response.body!=null) {
			result = new ArrayList<>();
			for (IoTRomCheckResponse.Body body : response.body) {
				RomCheckEntity romCheckEntity = new RomCheckEntity();
				romCheckEntity.deviceId = body.device_id;
				// Unknown status codes become null instead of failing.
				romCheckEntity.deviceRomStatus = RomStatus.getStatus(body.rom_status);
				romCheckEntity.deviceRomNewVer = body.rom_ver;
				romCheckEntity.deviceRomCurVer = body.rom_cur_ver;
				romCheckEntity.deviceRomTime = body.create_time;
				romCheckEntity.deviceRomChangeLog = body.change_log;

				romCheckEntity.wifiId = body.wifi_device_id;
				romCheckEntity.wifiRomStatus = RomStatus.getStatus(body.wifi_rom_status);
				romCheckEntity.wifiRomNewVer = body.wifi_rom_ver;
				romCheckEntity.wifiRomCurVer = body.wifi_rom_cur_ver;
				romCheckEntity.wifiRomTime = body.wifi_create_time;
				romCheckEntity.wifiRomChangeLog = body.wifi_change_log;
				result.add(romCheckEntity);
			}
			DeviceCache.getInstance().updateRomState(result);
		}
	}
	
	public List<RomCheckEntity> getRomCheckResult() {
		return result;
	}

}
