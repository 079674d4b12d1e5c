/*
 * Wraps GetDanaServicesListResponse in a PlatformApiResult; createBy reads nothing from the reply,
 * so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;

public class GetDanaServicesListResult extends PlatformApiResult<GetDanaServicesListResponse> {

    public GetDanaServicesListResult(GetDanaServicesListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDanaServicesListResponse response) {
    }
}
