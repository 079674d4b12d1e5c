/*
 * Links the device delete reply to UserDeviceDelRequest through its single override, with no
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;

public class UserDeviceDelResponse extends BaseResponse<UserDeviceDelRequest> {

    @Override
    public Class<UserDeviceDelRequest> getRelateRequestClass() {
        return UserDeviceDelRequest.class;
    }
}
