/*
 * Builds the GetMsgStatusByDay request. It asks about message status for a list of devices, one
 * message type, and a run of days from a start time, all stored in the body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public class GetMsgStatusByDayRequest extends BaseRequest {


    Body body;

    /**
     * The body keeps a reference to the caller's device list rather than a copy, so later changes
     * to that list show up in the request.
     */
    public GetMsgStatusByDayRequest(int request_id, List<String> deviceIds, PushMsgType type, long startTime, int count) {
        super("GetMsgStatusByDay", request_id);
        body = new Body();
        body.device_ids = deviceIds;
        body.day_count = count;
        body.start_time = startTime;
        // type must not be null; the body holds its getNum() code, not the enum.
        body.msg_type = type.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        List<String> device_ids;
        int msg_type;
        int day_count;
        long start_time;
    }

}
