/*
 * Response for GetPayWebServersRequest. The body lists server entries, each with a host, an
 * integer port, a path and an integer version, and getRelateRequestClass returns the request
 * class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;

import java.util.List;

public class GetPayWebServersResponse extends BaseResponse<GetPayWebServersRequest> {

    public List<Body> body;

    public static class Body {
        public String server;
        public int port;
        public String path;
        public int version;
    }

    @Override
    public Class<GetPayWebServersRequest> getRelateRequestClass() {
        return GetPayWebServersRequest.class;
    }
}
