/*
 * Builds a "UserDeviceShareDel" request whose body carries only the device id, with no user name
 * or permission fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceShareDelRequest extends V5BaseRequest {

    Body body;

    public UserDeviceShareDelRequest(int request_id, String devId) {
        super("UserDeviceShareDel", request_id);
        body = new Body();
        body.device_id = devId;

    }


    class Body {

        String device_id;
    }
}
