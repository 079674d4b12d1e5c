/*
 * Builds a V5 "SetMsgPushStatus" request whose body holds the integer push_status as given; no
 * range check applies, since verifyParameters always returns true.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetMsgPushStatusRequest extends V5BaseRequest {

    public Body body;

    public SetMsgPushStatusRequest(int request_id, int push_status) {
        super("SetMsgPushStatus", request_id);
        body = new Body();
        body.push_status = push_status;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int push_status;
    }
}
