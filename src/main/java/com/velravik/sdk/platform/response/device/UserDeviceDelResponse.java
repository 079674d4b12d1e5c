/*
 * Response for UserDeviceDelRequest that adds no payload fields and simply reports its request
 * type to the base class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;

public class UserDeviceDelResponse extends BaseResponse<UserDeviceDelRequest> {

    @Override
    public Class<UserDeviceDelRequest> getRelateRequestClass() {
        return UserDeviceDelRequest.class;
    }
}
