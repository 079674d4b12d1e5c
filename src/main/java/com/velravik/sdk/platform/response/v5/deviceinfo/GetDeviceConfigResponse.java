/*
 * Pairs the device config reply with GetDeviceConfigRequest and holds nothing beyond
 * BaseResponse's members.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceConfigRequest;

public class GetDeviceConfigResponse extends BaseResponse<GetDeviceConfigRequest> {

    @Override
    public Class<GetDeviceConfigRequest> getRelateRequestClass() {
        return GetDeviceConfigRequest.class;
    }
}
