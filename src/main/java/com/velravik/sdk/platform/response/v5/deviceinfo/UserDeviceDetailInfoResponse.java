/*
 * Pairs the detailed device info reply with UserDeviceDetailInfoRequest by class; no payload
 * fields are declared beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;

public class UserDeviceDetailInfoResponse extends BaseResponse<UserDeviceDetailInfoRequest> {

    @Override
    public Class<UserDeviceDetailInfoRequest> getRelateRequestClass() {
        return UserDeviceDetailInfoRequest.class;
    }
}
