/*
 * Builds a "GetDeviceReportData" request whose body is a list with exactly one entry: a device id
 * paired with a one-element list of command ids.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataRequest extends V4BaseRequest {

    private List<Body> body = new ArrayList<>();

    public GetDeviceReportDataRequest(int requestId, String deviceId, String cmdId) {
        super("GetDeviceReportData", requestId);
        Body mBody = new Body();
        mBody.device_id = deviceId;
        List<String> cmdIds = new ArrayList<>();
        // A null cmdId still gives a list of size one, [null].
        cmdIds.add(cmdId);
        mBody.cmd_ids = cmdIds;
        body.add(mBody);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        String device_id;
        List<String> cmd_ids;
    }
}
