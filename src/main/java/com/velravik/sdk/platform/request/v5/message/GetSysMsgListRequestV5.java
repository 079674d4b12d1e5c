/*
 * Builds a "GetSysMsgList" request bounded only by an end time and a total count, with no start
 * time or device field.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgListRequestV5 extends V5BaseRequest {

    public Body body;

    public GetSysMsgListRequestV5(int requestId, long endTime, int totalNum) {
        super("GetSysMsgList", requestId);
        body = new Body();
        body.end_time = endTime;
        body.total_num = totalNum;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        long end_time;
        int total_num;

    }
}
