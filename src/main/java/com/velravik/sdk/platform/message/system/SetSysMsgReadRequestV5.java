/*
 * Builds the SetSysMsgRead request, which marks a single message by id. The body carries only that
 * id, and verifyParameters accepts any value, null included.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSysMsgReadRequestV5 extends V5BaseRequest {

    public Body body;

    public SetSysMsgReadRequestV5(int requestId, String sysMsgId) {
        super("SetSysMsgRead",requestId);
        body = new Body();
        body.msg_id = sysMsgId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String msg_id;
    }
}
