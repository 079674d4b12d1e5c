/*
 * Response for GetUserCloudInfoRequest whose body is a list of per-device entries. Each entry
 * holds a service type, record type, order id, use type and a long expire_time, and
 * getRelateRequestClass returns the request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;

import java.util.List;

public class GetUserCloudInfoResponse extends BaseResponse<GetUserCloudInfoRequest> {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public int service_type;
        public int record_type;
        public String order_id;
        public int use_type;
        public long expire_time;
    }

    @Override
    public Class<GetUserCloudInfoRequest> getRelateRequestClass() {
        return GetUserCloudInfoRequest.class;
    }
}
