/*
 * Builds a map from device id to a synced flag out of the check-synced response. The constructor
 * calls createBy itself, so the map is filled as soon as the result exists, and getSyncStateMap
 * returns that same map.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.CheckDevicesIsSyncedResponse;

import java.util.HashMap;
import java.util.List;

public class CheckDevicesIsSyncedResult extends PlatformApiResult<CheckDevicesIsSyncedResponse> {

    HashMap<String, Boolean> mSyncStateMap = new HashMap<>();

    public CheckDevicesIsSyncedResult(CheckDevicesIsSyncedResponse checkDevicesIsSyncedResponse) {
        super(checkDevicesIsSyncedResponse);
        createBy(checkDevicesIsSyncedResponse);
    }

    @Override
    public void createBy(CheckDevicesIsSyncedResponse checkDevicesIsSyncedResponse) {
        List<CheckDevicesIsSyncedResponse.Body> body = checkDevicesIsSyncedResponse.body;
        if (body != null) {
            for (int i = 0; i < body.size(); i++) {
                // An is_synced of 1 maps to true and any other value to false; a repeated
                // device_id keeps the flag of its last entry.
                mSyncStateMap.put(
                        body.get(i)
                                .device_id,
                        body.get(i).is_synced == 1);
            }
        }
    }

    public HashMap<String, Boolean> getSyncStateMap() {
        return mSyncStateMap;
    }
}
