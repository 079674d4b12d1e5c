/*
 * Builds a paged request for cloud statistics of one service type. The page and page size go to
 * the base class, and the body carries only the type code.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class GetStatisticalCloudInfoRequest extends V3BaseRequest {
    public Body body;

    public GetStatisticalCloudInfoRequest(int requestId, ServiceType serviceType,int page, int pagesize) {
        super("GetStatisticalCloudInfo", requestId,page,pagesize);
        body = new Body();
        // A null serviceType throws NullPointerException here.
        body.service_type = serviceType.getNum();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int service_type;
    }
}
