/*
 * Pairs this reply with SetDeviceAreaRequest, imported from the request.device package, and
 * declares no fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.SetDeviceAreaRequest;

public class SetDeviceAreaResponse extends BaseResponse<SetDeviceAreaRequest> {

    @Override
    public Class<SetDeviceAreaRequest> getRelateRequestClass() {
        return SetDeviceAreaRequest.class;
    }
}
