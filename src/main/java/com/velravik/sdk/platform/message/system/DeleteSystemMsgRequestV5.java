/*
 * Builds the DeleteSystemMsg request. Its body carries a list of message ids and a clear-all flag
 * sent as 1 or 0.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteSystemMsgRequestV5 extends V5BaseRequest {

    public Body body;

    public DeleteSystemMsgRequestV5(int requestId, boolean deleteAll, List<String> willDeleteSysMsgIds) {
        super("DeleteSystemMsg",requestId);
        body = new Body();
        body.msg_ids = willDeleteSysMsgIds;
        body.clear_all= (deleteAll ? 1 : 0);
    }

    /**
     * Always passes, so a null or empty id list is sent as given.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> msg_ids;
        int clear_all;
    }

}
