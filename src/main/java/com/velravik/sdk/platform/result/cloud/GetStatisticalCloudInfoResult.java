/*
 * Wraps GetStatisticalCloudInfoResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;

public class GetStatisticalCloudInfoResult extends PlatformApiResult<GetStatisticalCloudInfoResponse> {

    public GetStatisticalCloudInfoResult(GetStatisticalCloudInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetStatisticalCloudInfoResponse response) {
    }
}
