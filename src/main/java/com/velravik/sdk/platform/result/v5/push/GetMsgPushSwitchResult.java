/*
 * Reads the push switch flag out of the response body into the boolean that isPushMsg returns.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;

public class GetMsgPushSwitchResult extends PlatformApiResult<GetMsgPushSwitchResponse> {
    private boolean pushMsg;

    public GetMsgPushSwitchResult(GetMsgPushSwitchResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetMsgPushSwitchResponse response) {
        // With no body, the flag keeps its default of false.
        if (response.body != null) {
            // Only is_push_msg equal to 1 gives true; 0 or 2 gives false.
            pushMsg = response.body.is_push_msg == 1;
        }
    }

    public boolean isPushMsg() {
        return pushMsg;
    }
}
