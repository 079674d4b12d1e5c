/*
 * Builds a ListDevLocalUser request whose body carries a single device id, stored without checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ListDevLocalUserRequest extends V5BaseRequest {

	Body body;

	class Body {
		String device_id;

	}

	public ListDevLocalUserRequest(int request_id, String deviceId) {
		super("ListDevLocalUser", request_id);
		this.body = new Body();
		body.device_id = deviceId;
	}
}
