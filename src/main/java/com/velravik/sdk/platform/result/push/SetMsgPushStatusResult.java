/*
 * Wraps a SetMsgPushStatusResponse in PlatformApiResult; createBy takes nothing from it, so the
 * class contributes no fields or getters.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;

public class SetMsgPushStatusResult extends PlatformApiResult<SetMsgPushStatusResponse> {
    public SetMsgPushStatusResult(SetMsgPushStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetMsgPushStatusResponse response) {
    }
}
