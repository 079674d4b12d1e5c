/*
 * Builds a paged request for the user's cloud orders within a time range.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserOrderCloudListRequest extends V3BaseRequest {

    public Body body;

    public GetUserOrderCloudListRequest(int request_id, int pageNo, int pageSize, long startTime, long endTime) {
        super("UserOrderCloudList", request_id, pageNo, pageSize);
        body = new Body();
        // Integer division by 1000 truncates, so 5999 becomes 5. The result is cast to int, which
        // wraps once the quotient exceeds Integer.MAX_VALUE.
        body.start_time = (int) (startTime / 1000);
        body.end_time = (int) (endTime / 1000);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int start_time;
        public int end_time;
    }
}
