/*
 * Builds a GetDataArchiveHour request, the hour-count counterpart of GetDataArchiveDay: device,
 * command, cmd_offset, end_time and hours go into the body as given, with no range checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDataArchiveHourRequest extends V5BaseRequest {
	Body body;

	class Body {
		String device_id;
		String cmd_id;
		int cmd_offset;
		long end_time;
		int hours;
	}

	public GetDataArchiveHourRequest(int request_id, String device_id, String cmd_id, int cmd_offset, long end_time,
			int hours) {
		super("GetDataArchiveHour", request_id);
		this.body = new Body();
		body.device_id = device_id;
		body.cmd_id = cmd_id;
		body.cmd_offset = cmd_offset;
		body.end_time = end_time;
		body.hours = hours;
	}
}
