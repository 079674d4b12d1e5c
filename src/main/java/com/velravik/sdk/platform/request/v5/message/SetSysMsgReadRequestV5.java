/*
 * Builds a "SetSysMsgRead" request that carries a single system message id; verifyParameters
 * accepts every instance, including a null id.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSysMsgReadRequestV5 extends V5BaseRequest{

    public Body body;
    public SetSysMsgReadRequestV5(int requestId, String msgId) {
        super("SetSysMsgRead", requestId);
        body = new Body();
        body.msg_id = msgId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String msg_id;
    }

}
