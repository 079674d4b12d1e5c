/*
 * Builds a GetDeviceSharedUser request from a list of device ids, which the body stores by
 * reference without copying or validation.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceSharedUserRequest extends V5BaseRequest {

    Body body;

    class Body {
        List<String> device_ids;
    }

    public GetDeviceSharedUserRequest(int request_id, List<String> deviceIds) {
        super("GetDeviceSharedUser", request_id);
        this.body = new Body();
        body.device_ids = deviceIds;
    }
}
