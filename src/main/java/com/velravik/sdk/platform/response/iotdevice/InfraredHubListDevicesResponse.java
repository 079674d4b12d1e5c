/*
 * Holds the result of InfraredHubListDevicesRequest as a list of sub-device Body records. It also
 * keeps a hubDeviceId field next to the body list.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;

import java.util.List;

public class InfraredHubListDevicesResponse extends BaseResponse<InfraredHubListDevicesRequest> {

    public List<Body> body;

    /**
     * Not sent by the server: the service sets the hub that was asked.
     */
    public transient String hubDeviceId;

    public static class Body {
        public String sub_device_id;
        public String sub_device_name;
        public String class_code;
    }

    @Override
    public Class<InfraredHubListDevicesRequest> getRelateRequestClass() {
        return InfraredHubListDevicesRequest.class;
    }
}
