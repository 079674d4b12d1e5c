/*
 * Builds a "GetDevMsgStatus" request for one message id; it extends BaseRequest rather than
 * V5BaseRequest, and verifyParameters accepts every instance.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDevMsgStatusRequest extends BaseRequest {
    Body body;

    public GetDevMsgStatusRequest(int request_id, String msgId) {
        super("GetDevMsgStatus", request_id);
        body = new Body();
        body.msg_id = msgId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String msg_id;
    }

}
