/*
 * Builds a "GetDevMsgAbstract" request covering several devices at once, together with a single
 * push message type.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public class GetDevMsgAbstractRequest extends V5BaseRequest {

    public Body body;

    public GetDevMsgAbstractRequest(int request_id, List<String> deviceIds, PushMsgType pushMsgType) {
        super("GetDevMsgAbstract", request_id);
        body = new Body();
        body.device_ids = deviceIds;
        // The type is stored as its number, so pushMsgType must not be null or construction
        // throws.
        body.msg_type = pushMsgType.getNum();
    }

    class Body {
        List<String> device_ids;
        int msg_type;
    }

}
