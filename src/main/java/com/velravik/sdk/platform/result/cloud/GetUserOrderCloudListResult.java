/*
 * Wraps GetUserOrderCloudListResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;

public class GetUserOrderCloudListResult extends PlatformApiResult<GetUserOrderCloudListResponse> {

    public GetUserOrderCloudListResult(GetUserOrderCloudListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserOrderCloudListResponse response) {
    }
}
