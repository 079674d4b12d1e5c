/*
 * Result type for DeviceFeatureRequestV4, with no body field of its own, only the request class.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;

public class DeviceFeatureResponseV4 extends BaseResponse<DeviceFeatureRequestV4> {

    @Override
    public Class<DeviceFeatureRequestV4> getRelateRequestClass() {
        return DeviceFeatureRequestV4.class;
    }
}
