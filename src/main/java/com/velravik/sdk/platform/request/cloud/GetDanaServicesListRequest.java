/*
 * Builds a paged request for a list of services of one type. The page and page size go to the base
 * class, and the body carries only the service type code.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class GetDanaServicesListRequest extends V3BaseRequest {
    public Body body;

    public GetDanaServicesListRequest(int requestId, ServiceType service_type, int page, int pagesize) {
        super("GetDanaServiceList", requestId, page, pagesize);
        body = new Body();
        // A null serviceType throws NullPointerException here.
        body.service_type = service_type.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int service_type;
    }
}
