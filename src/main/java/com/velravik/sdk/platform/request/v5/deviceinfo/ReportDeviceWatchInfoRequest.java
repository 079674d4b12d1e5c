/*
 * Builds a ReportDeviceWatchInfo request on BaseRequest for one device; the caller's start_time
 * goes into the body as wh_start_time unchanged, and verifyParameters accepts every value.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseRequest;

public class ReportDeviceWatchInfoRequest extends BaseRequest {
    Body body;

    class Body {
        String device_id;
        long wh_start_time;
    }

    public ReportDeviceWatchInfoRequest(int request_id, String device_id, long start_time) {
        super("ReportDeviceWatchInfo", request_id);
        body = new Body();
        body.device_id = device_id;
        body.wh_start_time = start_time;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
