/*
 * Response for GetSpeedMeasurerInfoRequest whose Body carries two URL strings, one downstream and
 * one upstream. getRelateRequestClass returns the request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;

public class GetSpeedMeasurerInfoResponse extends BaseResponse<GetSpeedMeasurerInfoRequest> {

    public Body body;

    public static class Body {
        public String downstream_url;
        public String upstream_url;
    }

    @Override
    public Class<GetSpeedMeasurerInfoRequest> getRelateRequestClass() {
        return GetSpeedMeasurerInfoRequest.class;
    }
}
