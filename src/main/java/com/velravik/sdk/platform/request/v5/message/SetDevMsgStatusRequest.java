/*
 * Builds a "SetDevMsgStatus" request that sets one message's status from a MsgStatus value; like
 * GetDevMsgStatusRequest it extends BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.push.MsgStatus;

public class SetDevMsgStatusRequest extends BaseRequest {
    Body body;

    public SetDevMsgStatusRequest(int request_id, String msgId, MsgStatus msgStatus) {
        super("SetDevMsgStatus", request_id);
        body = new Body();
        body.msg_id = msgId;
        // msgStatus must not be null, since its status number is read here.
        body.status = msgStatus.getStatus();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String msg_id;
        int status;
    }
}
