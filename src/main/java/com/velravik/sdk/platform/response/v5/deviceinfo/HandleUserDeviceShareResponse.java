/*
 * Pairs the reply for handling a device share with HandleUserDeviceShareRequest and adds no fields
 * beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;

public class HandleUserDeviceShareResponse extends BaseResponse<HandleUserDeviceShareRequest> {

    @Override
    public Class<HandleUserDeviceShareRequest> getRelateRequestClass() {
        return HandleUserDeviceShareRequest.class;
    }
}
