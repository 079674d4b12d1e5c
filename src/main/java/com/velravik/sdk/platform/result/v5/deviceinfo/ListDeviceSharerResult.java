/*
 * Turns a device-sharer response into DeviceSharedUserInfo entries, one per body and in response
 * order, built by createBy right after the superclass constructor runs.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DeviceSharedUserInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceSharerResult extends PlatformApiResult<ListDeviceSharerResponse> {

	List<DeviceSharedUserInfo> sharedUserInfos;
	
	public ListDeviceSharerResult(ListDeviceSharerResponse listDeviceSharerResponse) {
		super(listDeviceSharerResponse);
		createBy(listDeviceSharerResponse);
	}

	@Override
	public void createBy(ListDeviceSharerResponse listDeviceSharerResponse) {
		// The list is created before the null check, so a null body yields an empty list rather
		// than null.
		sharedUserInfos = new ArrayList<DeviceSharedUserInfo>();
		List<ListDeviceSharerResponse.Body> bodyList = listDeviceSharerResponse.body;
		if (bodyList != null) {
			
			for (ListDeviceSharerResponse.Body body : bodyList) {
				DeviceSharedUserInfo sharedUserInfo = new DeviceSharedUserInfo();
				// Each body maps user_name to the account, like_name to the alias, photo_path to
				// the head icon URL and shared_devices to the device id list.
				sharedUserInfo.setUserAccount((body.user_name));
				sharedUserInfo.setUserAlias(body.like_name);
				sharedUserInfo.setHeadIconUrl(body.photo_path);
				sharedUserInfo.setDeviceIdList(body.shared_devices);
				sharedUserInfos.add(sharedUserInfo);
			}
		}
		
	}

	public List<DeviceSharedUserInfo> getSharedUserInfos() {
		return sharedUserInfos;
	}

}
