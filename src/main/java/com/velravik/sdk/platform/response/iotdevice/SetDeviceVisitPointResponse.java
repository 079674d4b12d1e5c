/*
 * Result type for SetDeviceVisitPointRequest; it holds no fields of its own and names that request
 * through the override.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequest;

public class SetDeviceVisitPointResponse extends BaseResponse<SetDeviceVisitPointRequest> {

    @Override
    public Class<SetDeviceVisitPointRequest> getRelateRequestClass() {
        return SetDeviceVisitPointRequest.class;
    }
}
