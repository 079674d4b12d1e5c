/*
 * Binds this reply type to UserDeviceEditRequest by returning that class from
 * getRelateRequestClass, and declares no body fields of its own.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;

public class UserDeviceEditResponse extends BaseResponse<UserDeviceEditRequest> {

    @Override
    public Class<UserDeviceEditRequest> getRelateRequestClass() {
        return UserDeviceEditRequest.class;
    }
}
