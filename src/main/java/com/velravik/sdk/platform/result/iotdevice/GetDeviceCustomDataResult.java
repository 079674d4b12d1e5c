/*
 * Carries a GetDeviceCustomDataResponse as a PlatformApiResult; createBy reads nothing from the
 * response and no fields are declared, so it adds no data.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;

public class GetDeviceCustomDataResult extends PlatformApiResult<GetDeviceCustomDataResponse> {

    public GetDeviceCustomDataResult(GetDeviceCustomDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCustomDataResponse response) {
    }
}
