/*
 * Builds the GetMsgPushSwitch request for one device. The name and request id go to BaseRequest,
 * and the device id goes into the body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetMsgPushSwitchRequest extends BaseRequest {

    Body body;

    public GetMsgPushSwitchRequest(int request_id, String deviceId) {
        super("GetMsgPushSwitch", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // No check is made, so a null device id still passes.
        return true;
    }

    class Body {
        String device_id;
    }

}
