/*
 * Result type for UserDeviceEditRequest; it carries nothing beyond the base response and ties
 * itself to the request through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;

public class UserDeviceEditResponse extends BaseResponse<UserDeviceEditRequest> {

    @Override
    public Class<UserDeviceEditRequest> getRelateRequestClass() {
        return UserDeviceEditRequest.class;
    }
}
