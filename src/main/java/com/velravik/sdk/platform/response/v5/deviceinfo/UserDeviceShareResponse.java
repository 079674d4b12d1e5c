/*
 * Reads the reply to UserDeviceShareRequest as a list of per-device results, and names that
 * request through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;

import java.util.List;

public class UserDeviceShareResponse extends BaseResponse<UserDeviceShareRequest> {

    public List<Body> body;

    /**
     * Static nested class, so an entry can be built without an enclosing response; each pairs one
     * device_id with its own ret_code and ret_msg.
     */
    public static class Body {
        public String device_id;
        public int ret_code;
        public String ret_msg;
    }

    @Override
    public Class<UserDeviceShareRequest> getRelateRequestClass() {
        return UserDeviceShareRequest.class;
    }
}
