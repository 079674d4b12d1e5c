/*
 * Reads the reply to GetWechatMsgPushSwitchRequest as one Body with an int is_push_msg, a separate
 * class from GetMsgPushSwitchResponse.Body.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;

public class GetWechatMsgPushSwitchResponse extends BaseResponse<GetWechatMsgPushSwitchRequest> {
    public Body body;

    @Override
    public Class<GetWechatMsgPushSwitchRequest> getRelateRequestClass() {
        return GetWechatMsgPushSwitchRequest.class;
    }

    public class Body {
        public int is_push_msg;
    }
}
