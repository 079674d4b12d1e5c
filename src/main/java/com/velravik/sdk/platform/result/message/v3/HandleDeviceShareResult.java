/*
 * Uses the generic BaseResponse as its response type; createBy reads nothing, so there are no
 * fields beyond the base class.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class HandleDeviceShareResult extends PlatformApiResult<BaseResponse> {
    public HandleDeviceShareResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
