/*
 * Wraps the result of UserDevicesShareListRequest as a list of Body entries and names that request
 * class for its base type.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;

import java.util.List;

public class UserDevicesShareListResponse extends BaseResponse<UserDevicesShareListRequest> {

    public List<Body> body;

    /**
     * Each entry pairs one device_id with its share_users list, which stays null if never filled.
     */
    public static class Body {
        public String device_id;
        public List<String> share_users;
    }

    @Override
    public Class<UserDevicesShareListRequest> getRelateRequestClass() {
        return UserDevicesShareListRequest.class;
    }
}
