/*
 * Response for UserDeviceShareRequest that declares no payload and only returns the matching
 * request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;

public class UserDeviceShareResponse extends BaseResponse<UserDeviceShareRequest> {

    @Override
    public Class<UserDeviceShareRequest> getRelateRequestClass() {
        return UserDeviceShareRequest.class;
    }
}
