/*
 * Builds a HandleUserDeviceShare request for one device and message id; the HandleShareType
 * becomes the body's integer action through getNum, so a null type throws NullPointerException.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;

public class HandleUserDeviceShareRequest extends V5BaseRequest {

	Body body;

	class Body {
		String device_id;
		int action;
		String msg_id;
	}

	public HandleUserDeviceShareRequest(int request_id, String device_id, HandleShareType type, String msg_id) {
		super("HandleUserDeviceShare", request_id);
		this.body = new Body();
		body.device_id = device_id;
		body.action = type.getNum();
		body.msg_id = msg_id;
	}

}
