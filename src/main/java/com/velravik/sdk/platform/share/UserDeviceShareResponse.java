/*
 * Reply to a share request: body lists one Body per device with its own ret_code and ret_msg,
 * which UserDeviceShareResult turns into per-device outcomes.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class UserDeviceShareResponse extends BaseResponse<UserDeviceShareRequest> {
    public List<Body> body;

    @Override
    public Class<UserDeviceShareRequest> getRelateRequestClass() {
        return UserDeviceShareRequest.class;
    }

    public class Body {
        public String device_id;
        public int ret_code;
        public String ret_msg;
    }
}
