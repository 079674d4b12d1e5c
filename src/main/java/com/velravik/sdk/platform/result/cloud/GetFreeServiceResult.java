/*
 * Wraps GetFreeServiceResponse in a PlatformApiResult; createBy reads nothing from the reply, so
 * it adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;

public class GetFreeServiceResult extends PlatformApiResult<GetFreeServiceResponse> {

    public GetFreeServiceResult(GetFreeServiceResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetFreeServiceResponse response) {
    }
}
