/*
 * Builds a GetDevClassPermission request whose body holds the caller's list of class codes rather
 * than device ids, stored as passed.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDevClassPermissionRequest extends V5BaseRequest {

	Body body ;
	
	class Body{
		List<String> class_codes ;
	}
	
	public GetDevClassPermissionRequest(int requestId , List<String> classCodes) {
		super("GetDevClassPermission", requestId);
		body = new Body();
		body.class_codes = classCodes;
	}
}
