/*
 * Builds a "GetDevMsgList" request on the V5 base for one device. It sends a message type, a time
 * range and a total count, all taken as plain values, and verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetPushMsgListRequest extends V5BaseRequest {
    public Body body;

    public GetPushMsgListRequest(int request_id, String deviceId, int msg_type, long startTime, long endTime, int totalNum) {
        super("GetDevMsgList", request_id);
        this.body = new Body();
        this.body.device_id = deviceId;
        // msg_type is taken as a raw int, with no enum lookup or range check.
        this.body.msg_type = msg_type;
        this.body.start_time = startTime;
        this.body.end_time = endTime;
        this.body.total_num = totalNum;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        String device_id;
        int msg_type;
        long start_time;
        long end_time;
        int total_num;
    }

}
