/*
 * Reply to GetDeviceSharedUserRequest holding a list of Body entries; each groups one device_id
 * with the SharedUserInfo records for that device, giving a two-level list.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;

import java.util.List;

public class GetDeviceSharedUserResponse extends BaseResponse<GetDeviceSharedUserRequest> {

    public List<Body> body;

    /**
     * Static nested, so Body entries can be built independently of any response instance.
     */
    public static class Body {
        public String device_id;
        public List<SharedUserInfo> share_users;
    }

    @Override
    public Class<GetDeviceSharedUserRequest> getRelateRequestClass() {
        return GetDeviceSharedUserRequest.class;
    }
}
