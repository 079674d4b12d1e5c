/*
 * Maps each device id in a share-list response to the list of users it is shared with, exposed
 * through getDeviceShareToUsersMap.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
*@描述 设备分享给谁的列表——结果
*/

public class GetDeviceShareToUserListResult extends PlatformApiResult<UserDevicesShareListResponse> {

    private Map<String, List<String>> deviceUsersMap;

    public GetDeviceShareToUserListResult(UserDevicesShareListResponse userDevicesShareListResponse) {
        super(userDevicesShareListResponse);
    }

    @Override
    public void createBy(UserDevicesShareListResponse userDevicesShareListResponse) {
        // The map is rebuilt on every call; a null response or body gives an empty map, and a
        // repeated device_id keeps the user list of its last entry, stored as received.
        deviceUsersMap = new HashMap<>();
        if (userDevicesShareListResponse != null && userDevicesShareListResponse.body != null) {
            for (UserDevicesShareListResponse.Body info : userDevicesShareListResponse.body) {
                deviceUsersMap.put(info.device_id, info.share_users);
            }
        }
    }

    public Map<String, List<String>> getDeviceShareToUsersMap() {
        return deviceUsersMap;
    }

}
