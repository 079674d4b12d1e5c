/*
 * Binds the private device config update reply to SetPrivateDeviceConfigRequest and declares no
 * fields of its own.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetPrivateDeviceConfigRequest;

public class SetPrivateDeviceConfigResponse extends BaseResponse<SetPrivateDeviceConfigRequest> {

    @Override
    public Class<SetPrivateDeviceConfigRequest> getRelateRequestClass() {
        return SetPrivateDeviceConfigRequest.class;
    }
}
