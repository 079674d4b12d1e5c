/*
 * Reads the reply to GetMsgPushSwitchRequest as a single Body with one int is_push_msg, linked
 * through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;

public class GetMsgPushSwitchResponse extends BaseResponse<GetMsgPushSwitchRequest> {
    public Body body;

    @Override
    public Class<GetMsgPushSwitchRequest> getRelateRequestClass() {
        return GetMsgPushSwitchRequest.class;
    }

    public class Body {
        public int is_push_msg;
    }
}
