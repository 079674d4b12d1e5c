/*
 * Builds the IPC firmware check request, sending the device id list under "IpcRomCheck" with no
 * parameter checks.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class IpcRomCheckRequest extends V4BaseRequest{
	public Body body;

	public IpcRomCheckRequest(int permission, List<String> deviceIds) {
		super("IpcRomCheck", permission);
		body = new Body();
		body.device_ids = deviceIds;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

	public class Body {
		List<String> device_ids;
	}
}
