/*
 * Builds a "GetDevMsgList" request for one device, holding the message type number from
 * PushMsgType, a start and end time, and the total number wanted; verifyParameters accepts any
 * input.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgListRequestV3 extends V3BaseRequest {

    public Body body;

    public GetDevMsgListRequestV3(int requestId, String deviceId, PushMsgType type,
                                  long startTime, long endTime, int totalNum) {
        super("GetDevMsgList", requestId);
        body = new Body();
        body.device_id = deviceId;
        // type must not be null, as getNum is called on it. The times and count are passed through
        // unchecked.
        body.msg_type = type.getNum();
        body.start_time = startTime;
        body.end_time = endTime;
        body.total_num = totalNum;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
        public int total_num;
    }
}
