/*
 * Returns the result of GetDeviceVisitPointRequest as a list of VisitPoint entities from the
 * entity package, with no wrapper class, and names that request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequest;

import java.util.List;

public class GetDeviceVisitPointResponse extends BaseResponse<GetDeviceVisitPointRequest> {

    public List<VisitPoint> body;

    @Override
    public Class<GetDeviceVisitPointRequest> getRelateRequestClass() {
        return GetDeviceVisitPointRequest.class;
    }
}
