/*
 * Returns the result of GetMsgPushStatusRequest as a single Body holding one int push_status, and
 * names that request class.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;

public class GetMsgPushStatusResponse extends BaseResponse<GetMsgPushStatusRequest> {
    public Body body;

    @Override
    public Class<GetMsgPushStatusRequest> getRelateRequestClass() {
        return GetMsgPushStatusRequest.class;
    }

    /**
     * push_status is an int, so it reads 0 if never set.
     */
    public class Body {
        public int push_status;
    }
}
