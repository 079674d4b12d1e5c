package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * Builds the GetWechatMsgPushSwitch request for one device. The name and request id go to
 * BaseRequest, and the device id goes into the body.
 */
public class GetWechatMsgPushSwitchRequest extends BaseRequest {

    Body body;

    public GetWechatMsgPushSwitchRequest(int request_id, String deviceId) {
        super("GetWechatMsgPushSwitch", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // There are no checks, so a null device id is not caught here.
        return true;
    }

    class Body {
        String device_id;
    }
}
