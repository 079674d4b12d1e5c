/*
 * Builds a "DelDevMsg" request carrying a list of message ids; the caller's list is stored as is,
 * so a null list stays null.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DelDevMsgRequest extends V5BaseRequest{
    public Body body;

    public DelDevMsgRequest(int request_id, List<String> msgIds) {
        super("DelDevMsg", request_id);
        body = new Body();
        body.msg_ids = msgIds;
    }

    class Body {
        List<String> msg_ids;
    }
}
