/*
 * Returns GetDeviceCmdRequest.class as the paired request type; no fields are declared in this
 * reply.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest;

public class GetDeviceCmdResponse extends BaseResponse<GetDeviceCmdRequest> {

    @Override
    public Class<GetDeviceCmdRequest> getRelateRequestClass() {
        return GetDeviceCmdRequest.class;
    }
}
