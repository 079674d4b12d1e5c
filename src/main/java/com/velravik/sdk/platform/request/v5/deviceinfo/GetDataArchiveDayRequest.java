/*
 * Builds a GetDataArchiveDay request for one device and command: cmd_offset, end_time and days are
 * copied unchanged into the body, and their units and ranges are not checked here.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDataArchiveDayRequest extends V5BaseRequest {

	Body body;

	class Body {
		String device_id;
		String cmd_id;
		int cmd_offset;
		long end_time;
		int days;
	}

	public GetDataArchiveDayRequest(int request_id, String device_id, String cmd_id, int cmd_offset, long end_time,
			int days) {
		super("GetDataArchiveDay", request_id);
		this.body = new Body();
		body.device_id = device_id;
		body.cmd_id = cmd_id;
		body.cmd_offset = cmd_offset;
		body.end_time = end_time;
		body.days = days;
	}
}
