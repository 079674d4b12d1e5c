/*
 * Wraps GetUpLoadObjectInfoResponse in a PlatformApiResult; createBy reads nothing from the reply,
 * so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;

public class GetUploadObjectInfoResult extends PlatformApiResult<GetUpLoadObjectInfoResponse> {

    public GetUploadObjectInfoResult(GetUpLoadObjectInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUpLoadObjectInfoResponse response) {
    }
}
