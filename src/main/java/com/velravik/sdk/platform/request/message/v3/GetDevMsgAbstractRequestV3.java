/*
 * Builds a "GetDevMsgAbstract" request for several devices at once. It carries the device id list
 * and the numeric message type taken from PushMsgType, and verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public class GetDevMsgAbstractRequestV3 extends V3BaseRequest {

    public Body body;

    public GetDevMsgAbstractRequestV3(int request_id, List<String> deviceIdList, PushMsgType msgType) {
        super("GetDevMsgAbstract", request_id);
        this.body = new Body();
        this.body.device_ids = deviceIdList;
        // msgType must not be null, since getNum is called on it.
        this.body.msg_type = msgType.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        List<String> device_ids;
        int msg_type;
    }
}
