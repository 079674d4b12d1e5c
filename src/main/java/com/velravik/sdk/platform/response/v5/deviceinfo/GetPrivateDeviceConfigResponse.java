/*
 * Connects the private device config reply to GetPrivateDeviceConfigRequest, a type separate from
 * GetDeviceConfigResponse, with no fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetPrivateDeviceConfigRequest;

public class GetPrivateDeviceConfigResponse extends BaseResponse<GetPrivateDeviceConfigRequest> {

    @Override
    public Class<GetPrivateDeviceConfigRequest> getRelateRequestClass() {
        return GetPrivateDeviceConfigRequest.class;
    }
}
