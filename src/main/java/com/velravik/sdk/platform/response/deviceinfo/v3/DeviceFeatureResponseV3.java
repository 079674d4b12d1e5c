/*
 * Carries the result of DeviceFeatureRequestV3 as a list of Body entries, each pairing a device_id
 * with its device_feature string.
 */
package com.velravik.sdk.platform.response.deviceinfo.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;

import java.util.List;

public class DeviceFeatureResponseV3 extends BaseResponse<DeviceFeatureRequestV3> {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String device_feature;
    }

    @Override
    public Class<DeviceFeatureRequestV3> getRelateRequestClass() {
        return DeviceFeatureRequestV3.class;
    }
}
