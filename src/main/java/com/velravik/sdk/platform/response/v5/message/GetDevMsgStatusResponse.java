/*
 * Reads the reply to GetDevMsgStatusRequest as one Body object, not a list, holding a message id
 * and its status.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;

public class GetDevMsgStatusResponse extends BaseResponse<GetDevMsgStatusRequest> {
    public Body body;

    @Override
    public Class<GetDevMsgStatusRequest> getRelateRequestClass() {
        return GetDevMsgStatusRequest.class;
    }

    public class Body {
        /**
         * A String here, whereas msg_id in the device message list types is an int.
         */
        public String msg_id;
        public int status;
    }
}
