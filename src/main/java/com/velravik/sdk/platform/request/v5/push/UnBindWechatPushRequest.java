/*
 * Builds the UnbindWechatPush request for one device. The name and request id go to BaseRequest,
 * and the device id goes into the body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class UnBindWechatPushRequest extends BaseRequest {

    Body body;

    public UnBindWechatPushRequest(int request_id, String deviceId) {
        super("UnbindWechatPush", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Every input passes; nothing is validated here.
        return true;
    }

    class Body {
        String device_id;
    }
 }
