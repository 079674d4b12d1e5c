/*
 * Adds no fields. It pairs GetStatisticalCloudInfoRequest with this response type by returning
 * that request class from getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;

public class GetStatisticalCloudInfoResponse extends BaseResponse<GetStatisticalCloudInfoRequest> {

    @Override
    public Class<GetStatisticalCloudInfoRequest> getRelateRequestClass() {
        return GetStatisticalCloudInfoRequest.class;
    }
}
