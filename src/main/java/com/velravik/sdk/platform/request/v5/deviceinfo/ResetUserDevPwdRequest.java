/*
 * Builds a ResetUserDevPwd request carrying a device id, a new password and a dana_pwd value, all
 * copied into the body as given without checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ResetUserDevPwdRequest extends V5BaseRequest {
	Body body ;
	
	class Body{
		String device_id ;
		String new_pwd ;
		String dana_pwd ;
	}
	
	public ResetUserDevPwdRequest(int request_id , String deviceId , String newPwd , String danaPwd){
		super("ResetUserDevPwd", request_id);
		body = new Body();
		body.device_id = deviceId;
		body.new_pwd = newPwd;
		body.dana_pwd = danaPwd;
	}
}
