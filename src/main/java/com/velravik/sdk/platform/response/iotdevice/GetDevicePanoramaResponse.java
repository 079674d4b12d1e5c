/*
 * Returns the result of GetDevicePanoramaRequest as a single Body holding one url string, and
 * names that request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;

public class GetDevicePanoramaResponse extends BaseResponse<GetDevicePanoramaRequest> {

    public Body body;

    public static class Body {
        public String url;
    }

    @Override
    public Class<GetDevicePanoramaRequest> getRelateRequestClass() {
        return GetDevicePanoramaRequest.class;
    }
}
