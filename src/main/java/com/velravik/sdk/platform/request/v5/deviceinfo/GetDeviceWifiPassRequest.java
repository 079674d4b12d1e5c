/*
 * Builds a V5 "GetDeviceWifiPass" request: page and pageSize go to the base paging constructor,
 * while the device id list is stored in the body by reference.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceWifiPassRequest extends V5BaseRequest {

    public Body body;

    public GetDeviceWifiPassRequest(int requestId, List<String> deviceIds, int page, int pageSize) {
        super("GetDeviceWifiPass", requestId, page, pageSize);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        List<String> device_ids;
    }
}
