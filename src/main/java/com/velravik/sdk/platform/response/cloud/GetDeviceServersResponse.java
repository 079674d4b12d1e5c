/*
 * Response for GetDeviceServersRequest. The body is a list in which each entry gives a device id
 * with a server host, an integer port and a path, and getRelateRequestClass names the request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;

import java.util.List;

public class GetDeviceServersResponse extends BaseResponse<GetDeviceServersRequest> {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String server;
        public int port;
        public String path;
    }

    @Override
    public Class<GetDeviceServersRequest> getRelateRequestClass() {
        return GetDeviceServersRequest.class;
    }
}
