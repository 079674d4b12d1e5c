/*
 * Builds a V5 "GetDeviceReportData" request whose body is the caller's list itself, each entry
 * pairing one device id with its command ids.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceReportDataRequest extends V5BaseRequest {

    public List<RequestBody> body;

    public GetDeviceReportDataRequest(int requestId, List<RequestBody> requestBodies) {
        super("GetDeviceReportData", requestId);
        body = requestBodies;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Declared static so callers can create entries without an enclosing request instance.
     */
    public static class RequestBody {
        public String device_id;
        public List<String> cmd_ids;
    }
}
