/*
 * Returns SetSleepStatusRequest.class as the request type for SetSleepStatusReponse, which
 * declares no fields of its own.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;

public class SetSleepStatusReponse extends BaseResponse<SetSleepStatusRequest> {

    @Override
    public Class<SetSleepStatusRequest> getRelateRequestClass() {
        return SetSleepStatusRequest.class;
    }
}
