/*
 * Builds a UserInfo request for a single user name, with the request id passed to the base class.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取某个用户信息
 * 
 */
public class UserInfoRequest extends V5BaseRequest{
	public Body body;

	public UserInfoRequest(int requestId, String userName) {
		super("UserInfo", requestId);
		body = new Body();
		body.user_name = userName;
	}

	public class Body{
		public String user_name;
		/**
		 * phone_code starts as "86", and no constructor argument changes it.
		 */
		public String phone_code = "86";
	}
}
