/*
 * Builds a "UserDeviceEdit" request for one device; the new nickname goes into like_name, the same
 * field UserDeviceAddRequest fills from its nickname.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceEditRequest extends V5BaseRequest {


    Body body;

    public UserDeviceEditRequest(int request_id, String deviceId, String nickName) {
        super("UserDeviceEdit", request_id);
        body = new Body();
        body.device_id = deviceId;
        body.like_name = nickName;
    }

    class Body {
        String device_id;
        String like_name;
    }

}
