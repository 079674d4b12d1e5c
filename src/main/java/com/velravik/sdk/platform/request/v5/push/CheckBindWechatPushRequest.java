/*
 * Builds the CheckBindWechatPush request for one device. The name and request id go to
 * BaseRequest, and the device id goes into the body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class CheckBindWechatPushRequest extends BaseRequest {

    Body body;

    public CheckBindWechatPushRequest(int request_id, String deviceId) {
        super("CheckBindWechatPush", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Accepts any input, including a null device id.
        return true;
    }

    class Body {
        String device_id;
    }

}
