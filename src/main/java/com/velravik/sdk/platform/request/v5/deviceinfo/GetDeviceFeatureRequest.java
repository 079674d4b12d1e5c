/*
 * Builds a GetDeviceFeature request whose body keeps a reference to the caller's device id list,
 * so later edits to that list show in the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceFeatureRequest extends V5BaseRequest {

	Body body;

	class Body {
		List<String> device_ids;
	}

	public GetDeviceFeatureRequest(int request_id, List<String> device_ids) {
		super("GetDeviceFeature", request_id);
		this.body = new Body();
		body.device_ids = device_ids;
	}

}
