/*
 * Binds the sleep status reply to GetSleepStatusRequest by class; no payload is declared here.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSleepStatusRequest;

public class GetSleepStatusResponse extends BaseResponse<GetSleepStatusRequest> {

    @Override
    public Class<GetSleepStatusRequest> getRelateRequestClass() {
        return GetSleepStatusRequest.class;
    }
}
