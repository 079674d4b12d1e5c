/*
 * Response for SetDeviceCustomDataRequest that declares no payload and only returns its paired
 * request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;

public class SetDeviceCustomDataResponse extends BaseResponse<SetDeviceCustomDataRequest> {

    @Override
    public Class<SetDeviceCustomDataRequest> getRelateRequestClass() {
        return SetDeviceCustomDataRequest.class;
    }
}
