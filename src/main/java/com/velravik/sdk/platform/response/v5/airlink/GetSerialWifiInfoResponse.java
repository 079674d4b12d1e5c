/*
 * Holds the serial Wi-Fi info reply, tied to GetSerialWifiInfoRequest, with one body object
 * carrying check_code and serial_wifi_info strings.
 */
package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;

public class GetSerialWifiInfoResponse extends BaseResponse<GetSerialWifiInfoRequest> {

    public Body body;

    /**
     * Static nested, so a Body can be created without an enclosing response instance.
     */
    public static class Body {
        public String check_code;
        public String serial_wifi_info;
    }

    @Override
    public Class<GetSerialWifiInfoRequest> getRelateRequestClass() {
        return GetSerialWifiInfoRequest.class;
    }
}
