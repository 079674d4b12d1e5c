/*
 * Builds the GetSysMsgList request, copying the end time and the requested message count unchanged
 * into its body.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgListRequestV5 extends V5BaseRequest {

    public Body body;

    public GetSysMsgListRequestV5(int requestId, long endTime, int totalNum) {
        super("GetSysMsgList",requestId);
        body = new Body();
        body.end_time = endTime;
        body.total_num = totalNum;
    }

    /**
     * No range check is made, so a zero or negative count is sent as given.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        long end_time;
        int total_num;
    }
}
