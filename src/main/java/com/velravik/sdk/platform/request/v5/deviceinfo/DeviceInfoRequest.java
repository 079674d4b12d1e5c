/*
 * Builds a DeviceInfo request whose body holds the caller's list of device ids, stored by
 * reference without copying or checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeviceInfoRequest extends V5BaseRequest {

	Body body;

	class Body {
		List<String> device_ids;
	}

	public DeviceInfoRequest(int request_id, List<String> device_ids) {
		super("DeviceInfo", request_id);
		this.body = new Body();
		body.device_ids = device_ids;
	}

}
