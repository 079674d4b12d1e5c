/*
 * Wraps GetWebPlayUrlResponse in a PlatformApiResult; createBy reads nothing from the reply, so it
 * adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;

public class GetWebPlayUrlResult extends PlatformApiResult<GetWebPlayUrlResponse> {

    public GetWebPlayUrlResult(GetWebPlayUrlResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetWebPlayUrlResponse response) {
    }
}
