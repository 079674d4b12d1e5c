/*
 * Builds a request for the recorded periods of one device channel, starting at a given time and
 * covering a number of days.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetRecordPeriodRequest extends V5BaseRequest {
    public GetRecordPeriodRequest(int reqId, String deviceId, int channelNo, long startTime, int days) {
        super("GetRecordPeriod", reqId);
        body = new Body();
        body.device_id = deviceId;
        body.chan_no = channelNo;
        body.start_time = startTime;
        body.days = days;
    }

    /**
     * This field has no initializer, so declaring it after the constructor does not overwrite the
     * Body the constructor assigns.
     */
    public Body body;

    public class Body {
        public String device_id;
        public int chan_no;
        public long start_time;
        public int days;

    }
}
