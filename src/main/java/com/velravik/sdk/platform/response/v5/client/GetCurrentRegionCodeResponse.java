/*
 * Reply to GetCurrentRegionCodeRequest carrying one region record: name, code, flag URL, phone
 * code and an is_default flag.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;

public class GetCurrentRegionCodeResponse extends BaseResponse<GetCurrentRegionCodeRequest> {
    public Body body;

    @Override
    public Class<GetCurrentRegionCodeRequest> getRelateRequestClass() {
        return GetCurrentRegionCodeRequest.class;
    }

    public class Body {
        public String region_name;
        public String region_code;
        public String flag_url;
        public String phone_code;
        /**
         * Primitive int, so it reads as 0 when never set rather than null.
         */
        public int is_default;
    }
}
