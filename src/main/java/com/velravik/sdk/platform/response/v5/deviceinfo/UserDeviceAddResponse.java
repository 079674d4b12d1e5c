/*
 * Links the device add reply to UserDeviceAddRequest through its single override, with no fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceAddRequest;

public class UserDeviceAddResponse extends BaseResponse<UserDeviceAddRequest> {

    @Override
    public Class<UserDeviceAddRequest> getRelateRequestClass() {
        return UserDeviceAddRequest.class;
    }
}
