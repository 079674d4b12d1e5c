/*
 * Builds a "HandleUserDeviceShare" request naming a device and a message id, plus an action number
 * from HandleShareType; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;

/**
 * 处理设备分享消息， 接受或拒绝
 */

public class HandleDeviceShareRequestV3 extends V3BaseRequest {
    public Body body;

    public HandleDeviceShareRequestV3(int request_id, String device_id, String msg_id, HandleShareType type) {
        super("HandleUserDeviceShare", request_id);
        this.body = new Body();
        this.body.device_id = device_id;
        // type must not be null, since getNum is called on it to fill action.
        this.body.action = type.getNum();
        this.body.msg_id = msg_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public String msg_id;
        public int action;
    }

}
