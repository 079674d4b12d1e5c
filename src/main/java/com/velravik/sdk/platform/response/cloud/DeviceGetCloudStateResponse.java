/*
 * Response for DeviceGetCloudStateRequest whose body is a list of entries, each pairing a device
 * id with an integer cloud_state. getRelateRequestClass names the request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;

import java.util.List;

public class DeviceGetCloudStateResponse extends BaseResponse<DeviceGetCloudStateRequest> {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public int cloud_state;
    }

    @Override
    public Class<DeviceGetCloudStateRequest> getRelateRequestClass() {
        return DeviceGetCloudStateRequest.class;
    }
}
