/*
 * Holds the result of GetLocationRequest as a list of Body entries with location, ipaddr and
 * address strings, and ties itself to that request class.
 */
package com.velravik.sdk.platform.response.location;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.location.GetLocationRequest;

import java.util.List;

public class GetLocationResponse extends BaseResponse<GetLocationRequest> {

    public List<Body> body;

    public static class Body {
        public String location;
        public String ipaddr;
        public String address;
    }

    @Override
    public Class<GetLocationRequest> getRelateRequestClass() {
        return GetLocationRequest.class;
    }
}
