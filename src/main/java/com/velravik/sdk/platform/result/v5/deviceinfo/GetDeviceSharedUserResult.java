/*
 * Builds a map from each body entry's device_id to that entry's share_users list, which is read
 * through getDeviceSharedUserInfoMap.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDeviceSharedUserResult extends PlatformApiResult<GetDeviceSharedUserResponse> {
    private Map<String, List<SharedUserInfo>> deviceSharedUserInfoMap;

    public GetDeviceSharedUserResult(GetDeviceSharedUserResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceSharedUserResponse response) {
        // The map is made fresh on each createBy call, so a missing body yields an empty map
        // rather than null.
        deviceSharedUserInfoMap = new HashMap<>();
        if (response.body == null) {
            return;
        }
        for (GetDeviceSharedUserResponse.Body body : response.body) {
            // The share_users list is stored as given. A device id that appears twice keeps only
            // its last list, and a null list is stored as a null value.
            deviceSharedUserInfoMap.put(body.device_id, body.share_users);
        }
    }

    /**
     * The users each asked device is shared to, keyed by device id.
     */
    public Map<String, List<SharedUserInfo>> getDeviceSharedUserInfoMap() {
        return deviceSharedUserInfoMap;
    }
}
