/*
 * Builds the IoT firmware check request and always uses "DeviceRomCheck", unlike RomCheckRequest,
 * which can switch operation names.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class IoTRomCheckRequest extends V4BaseRequest{
	
	public Body body;
	
	public IoTRomCheckRequest(int permission, List<String> deviceIds) {
		super("DeviceRomCheck", permission);
		body = new Body();
		body.device_ids = deviceIds;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}
	
	public class Body{
		List<String> device_ids;
		public Body() {
			
		}
		
	}
}
