/*
 * Wraps a GetMsgPushStatusResponse in PlatformApiResult; createBy takes nothing from it, so the
 * class contributes no fields or getters.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;

public class GetMsgPushStatusResult extends PlatformApiResult<GetMsgPushStatusResponse> {
    public GetMsgPushStatusResult(GetMsgPushStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetMsgPushStatusResponse response) {
    }
}
