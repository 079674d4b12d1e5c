/*
 * Wraps GetObjectsListResponse in a PlatformApiResult; createBy reads nothing from the reply, so
 * no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;

public class GetObjectsListResult extends PlatformApiResult<GetObjectsListResponse> {

    public GetObjectsListResult(GetObjectsListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetObjectsListResponse response) {
    }
}
