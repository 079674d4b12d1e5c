/*
 * Reply to GetPosInfoRequest carrying a list of Body entries, each with location, ipaddr and
 * address strings.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import java.util.List;

public class GetPosInfoResponse extends BaseResponse<GetPosInfoRequest> {
    public List<Body> body;

    @Override
    public Class<GetPosInfoRequest> getRelateRequestClass() {
        return GetPosInfoRequest.class;
    }

    /**
     * Inner, not static, so an element can only be constructed through an outer
     * GetPosInfoResponse.
     */
    public class Body {
        public String location;
        public String ipaddr;
        public String address;
    }
}
