/*
 * Builds a "DeleteSystemMsg" request from a list of message ids and a clear-all flag.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteSystemMsgRequestV5 extends V5BaseRequest {

    public Body body;

    public DeleteSystemMsgRequestV5(int requestId, boolean clear_all, List<String> msgIds) {
        super("DeleteSystemMsg", requestId);
        body = new Body();
        body.msg_ids = msgIds;
        // The flag is stored as an int, true becoming 1 and false 0; the id list is set either
        // way, even when clear_all is 1.
        body.clear_all = clear_all? 1: 0;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> msg_ids;
        int clear_all;
    }
}
