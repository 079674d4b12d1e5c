/*
 * Binds the device config update reply to SetDeviceConfigRequest through getRelateRequestClass,
 * adding no fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceConfigRequest;

public class SetDeviceConfigResponse extends BaseResponse<SetDeviceConfigRequest> {

    @Override
    public Class<SetDeviceConfigRequest> getRelateRequestClass() {
        return SetDeviceConfigRequest.class;
    }
}
