/*
 * Builds a V5 "UserDeviceDetailInfo" request whose body holds only the device id passed to the
 * constructor, stored unchanged.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDetailInfoRequest extends V5BaseRequest {

    public UserDeviceDetailInfoRequest(int request_id, String deviceId) {
        super("UserDeviceDetailInfo", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    Body body;
    class Body{
        String device_id;
    }
}
