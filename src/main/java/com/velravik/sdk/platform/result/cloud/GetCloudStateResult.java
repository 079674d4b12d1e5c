/*
 * Converts each entry of the cloud state reply into a CloudStateInfo that holds the device id and
 * the state mapped by CloudState.getCloudState.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCloudStateResult extends PlatformApiResult<DeviceGetCloudStateResponse> {
    private List<CloudStateInfo> cloudStates;

    public GetCloudStateResult(DeviceGetCloudStateResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceGetCloudStateResponse response) {
        // The list is set before the body check, so a missing body leaves an empty list rather
        // than null.
        cloudStates = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        // The list keeps the order of the entries in the reply, one info per entry and no
        // de-duplication by device id.
        for (DeviceGetCloudStateResponse.Body body : response.body) {
            CloudStateInfo info = new CloudStateInfo();
            info.setDeviceId(body.device_id);
            info.setCloudState(CloudState.getCloudState(body.cloud_state));
            cloudStates.add(info);
        }
    }

    public List<CloudStateInfo> getCloudStates() {
        return cloudStates;
    }
}
