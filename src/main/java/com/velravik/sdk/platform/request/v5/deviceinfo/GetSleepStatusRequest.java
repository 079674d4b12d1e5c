/*
 * Builds a GetSleepStatus request whose body holds the caller's list of device ids as given, with
 * no checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetSleepStatusRequest extends V5BaseRequest {

	Body body;

	class Body {
		List<String> device_ids;
	}

	public GetSleepStatusRequest(int requestId, List<String> deviceIds) {
		super("GetSleepStatus", requestId);
		this.body = new Body();
		body.device_ids = deviceIds;
	}

}
