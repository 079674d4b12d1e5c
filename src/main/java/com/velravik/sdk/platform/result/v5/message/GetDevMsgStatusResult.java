/*
 * Wraps a GetDevMsgStatusResponse in the platform result type. createBy is empty, and no status
 * value is copied out into a field.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;

public class GetDevMsgStatusResult extends PlatformApiResult<GetDevMsgStatusResponse> {
    public GetDevMsgStatusResult(GetDevMsgStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevMsgStatusResponse response) {
    }
}
