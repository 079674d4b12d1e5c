/*
 * Pairs this reply type with UserDeviceListRequest through getRelateRequestClass; the class adds
 * no fields beyond what BaseResponse provides.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceListRequest;

public class UserDeviceListResponse extends BaseResponse<UserDeviceListRequest> {

    @Override
    public Class<UserDeviceListRequest> getRelateRequestClass() {
        return UserDeviceListRequest.class;
    }
}
