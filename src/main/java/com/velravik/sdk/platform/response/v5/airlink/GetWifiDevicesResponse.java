/*
 * Carries a list of Body entries, each holding one device_id, as the reply to
 * GetWifiDevicesRequest.
 */
package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;

import java.util.List;

public class GetWifiDevicesResponse extends BaseResponse<GetWifiDevicesRequest> {

    /**
     * No default list is created here, so this stays null until something assigns it.
     */
    public List<Body> body;

    public static class Body {
        public String device_id;
    }

    @Override
    public Class<GetWifiDevicesRequest> getRelateRequestClass() {
        return GetWifiDevicesRequest.class;
    }
}
