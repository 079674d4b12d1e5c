/*
 * Wraps GetDownLoadObjectInfoResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;

public class GetDownLoadObjectInfoResult extends PlatformApiResult<GetDownLoadObjectInfoResponse> {

    public GetDownLoadObjectInfoResult(GetDownLoadObjectInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDownLoadObjectInfoResponse response) {
    }
}
