/*
 * Connects the Wi-Fi password reply to GetDeviceWifiPassRequest and declares no payload fields of
 * its own.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;

public class GetDeviceWifiPassResponse extends BaseResponse<GetDeviceWifiPassRequest> {

    @Override
    public Class<GetDeviceWifiPassRequest> getRelateRequestClass() {
        return GetDeviceWifiPassRequest.class;
    }
}
