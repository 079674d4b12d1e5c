/*
 * Response paired with UserDeviceAddRequest; it declares no fields of its own and only names that
 * request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;

public class UserDeviceAddResponse extends BaseResponse<UserDeviceAddRequest> {

    @Override
    public Class<UserDeviceAddRequest> getRelateRequestClass() {
        return UserDeviceAddRequest.class;
    }
}
