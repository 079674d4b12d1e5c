/*
 * Takes the generic BaseResponse as its response type; createBy reads nothing, so no fields exist
 * beyond the base class.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class ReportPushMetaDataResult extends PlatformApiResult<BaseResponse> {
    public ReportPushMetaDataResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
