/*
 * Records the per-device outcome of a share request. createBy, run from the constructor, turns
 * each response body into an entity holding the device id, the returned message and a success
 * flag.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareResult extends PlatformApiResult<UserDeviceShareResponse> {

	List<UserDeviceShareResponseEntity> shareResponseEntityList;
	
	public UserDeviceShareResult(UserDeviceShareResponse userDeviceShareResponse) {
		super(userDeviceShareResponse);
		createBy(userDeviceShareResponse);
	}

	@Override
	public void createBy(UserDeviceShareResponse userDeviceShareResponse) {
		// The list is created before the null check, so a missing body gives an empty list rather
		// than null.
		shareResponseEntityList = new ArrayList<UserDeviceShareResponseEntity>();
		List<UserDeviceShareResponse.Body> bodyList = userDeviceShareResponse.body;
		if (bodyList != null) {
			for (UserDeviceShareResponse.Body body : bodyList) {
				UserDeviceShareResponseEntity entity = new UserDeviceShareResponseEntity();
				entity.deviceId = body.device_id;
				entity.description = body.ret_msg;
				// A return code of 0 means success; any other code, such as 1, sets isSuccessful
				// to false and keeps ret_msg as the description.
				entity.isSuccessful = body.ret_code == 0;
				shareResponseEntityList.add(entity);
			}
		}
	}

	public List<UserDeviceShareResponseEntity> getShareResponseEntityList() {
		return shareResponseEntityList;
	}

	
	/**
	 * Holder with public fields; the three-argument constructor lets callers build entries without
	 * a response.
	 */
	public static class UserDeviceShareResponseEntity{
		public String deviceId;
		public boolean isSuccessful;
		public String description;
		
		public UserDeviceShareResponseEntity() {
			super();
		}
		
		public UserDeviceShareResponseEntity(String deviceId,
				boolean isSuccessful, String description) {
			super();
			this.deviceId = deviceId;
			this.isSuccessful = isSuccessful;
			this.description = description;
		}
		
	}
}
