/*
 * Builds a CheckUserDevPwd request pairing one device id with a password in its body; both strings
 * are stored unchecked.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class CheckUserDevPwdRequest extends V5BaseRequest {
	Body body ;
	
	class Body{
		String device_id ;
		String password ;
	}
	
	public CheckUserDevPwdRequest(int request_id , String deviceId , String password){
		super("CheckUserDevPwd", request_id);
		body = new Body();
		body.device_id = deviceId ;
		body.password = password;
	}
}
