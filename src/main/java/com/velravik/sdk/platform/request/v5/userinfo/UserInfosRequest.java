/*
 * Builds a UserInfos request carrying two lists, user names and user ids, exactly as the caller
 * supplies them.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取多个用户信息
 * 
 */
public class UserInfosRequest extends V5BaseRequest{
	public Body body;

	public UserInfosRequest(int requestId, List<String> userNames, List<String> userIds) {
		super("UserInfos", requestId);
		body = new Body();
		// The lists are assigned by reference, not copied, so later changes the caller makes to
		// them show up in the body.
		body.user_names = userNames;
		body.user_ids = userIds;
	}
	
	public class Body{
		public List<String> user_names;
		public List<String> user_ids;
	}
}
