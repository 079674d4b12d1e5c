/*
 * Builds the SetWechatMsgPushSwitch request. It turns a device id and an on/off flag into the
 * body, and passes the name and request id to BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class SetWechatMsgPushSwitchRequest extends BaseRequest {

    Body body;

    public SetWechatMsgPushSwitchRequest(int request_id, String deviceId, boolean isPushMsg) {
        super("SetWechatMsgPushSwitch", request_id);
        body = new Body();
        body.device_id = deviceId;
        // Sent as a number: true becomes 1, false becomes 0.
        body.is_push_msg = isPushMsg ? 1 : 0;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
        int is_push_msg;
    }
}
