/*
 * Builds a ModifyUserDevPwd request carrying a device id with its old and new passwords, all
 * stored as given with no format checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ModifyUserDevPwdRequest extends V5BaseRequest {
	Body body ;
	
	class Body{
		String device_id ;
		String old_pwd ;
		String new_pwd ;
	}
	
	public ModifyUserDevPwdRequest(int request_id , String deviceId , String oldPwd , String newPwd){
		super("ModifyUserDevPwd", request_id);
		body = new Body();
		body.device_id = deviceId ;
		body.old_pwd = oldPwd ;
		body.new_pwd = newPwd ;
	}
}
