/*
 * Builds a "PushSetRead" request on the V4 base from a device id and a push id, both stored as
 * given; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class SetPushMsgReadRequestV4 extends V4BaseRequest {

    public Body body;

    public SetPushMsgReadRequestV4(int request_id, String deviceId, String pushId) {
        super("PushSetRead", request_id);
        this.body = new Body();
        this.body.device_id = deviceId;
        this.body.push_id = pushId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        String device_id;
        String push_id;
    }

}
