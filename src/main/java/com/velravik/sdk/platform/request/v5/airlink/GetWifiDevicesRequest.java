/*
 * Builds a V5 "GetWifiDevices" request whose body pairs an account with a check code; both strings
 * are stored as given and verifyParameters accepts any value.
 */
package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetWifiDevicesRequest extends V5BaseRequest {

    public Body body;

    public GetWifiDevicesRequest(int requestId, String account, String checkCode) {
        super("GetWifiDevices", requestId);
        body = new Body();
        body.account = account;
        body.check_code = checkCode;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String account;
        String check_code;
    }
}
