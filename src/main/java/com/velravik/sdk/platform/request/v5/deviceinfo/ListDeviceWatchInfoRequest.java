/*
 * Builds a ListDeviceWatchInfo request on BaseRequest for one device; end_time is read from the
 * clock in milliseconds at construction, and total_num is fixed at 500.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseRequest;

public class ListDeviceWatchInfoRequest extends BaseRequest{

	Body body;
	
	class Body{
		String device_id;
		long end_time;
		int total_num;
	}

	public ListDeviceWatchInfoRequest(int request_id, String deviceId) {
		super("ListDeviceWatchInfo", request_id);
		body = new Body();
		body.device_id = deviceId;
		body.end_time = System.currentTimeMillis();
		body.total_num = 500;
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}
}
