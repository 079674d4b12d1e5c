/*
 * Reply to GetProductConfigRequest, imported from request.device, carrying a list of Body entries
 * that each pair a device_id with a product_config string.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;

import java.util.List;

public class GetProductConfigResponse extends BaseResponse<GetProductConfigRequest> {

    public List<Body> body;

    /**
     * Static nested class holding one device's entry.
     */
    public static class Body {
        public String device_id;
        public String product_config;
    }

    @Override
    public Class<GetProductConfigRequest> getRelateRequestClass() {
        return GetProductConfigRequest.class;
    }
}
