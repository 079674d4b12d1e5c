/*
 * Builds a "SetDevMsgReadTime" request on the V5 base, sending a device id and a read time;
 * verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDevMsgReadTimeRequest extends V5BaseRequest {
    public Body body;

    public SetDevMsgReadTimeRequest(int request_id, String deviceId, long readTime) {
        super("SetDevMsgReadTime", request_id);
        this.body = new Body();
        this.body.device_id = deviceId;
        // msg_type is fixed at 0 here; the constructor offers no way to set another type.
        this.body.msg_type = 0;
        this.body.read_time = readTime;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
        int msg_type;
        long read_time;
    }
}
