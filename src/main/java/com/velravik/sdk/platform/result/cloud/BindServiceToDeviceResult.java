/*
 * Wraps BindServiceToDeviceResponse in a PlatformApiResult; createBy reads nothing from the reply,
 * so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.BindServiceToDeviceResponse;

public class BindServiceToDeviceResult extends PlatformApiResult<BindServiceToDeviceResponse> {

    public BindServiceToDeviceResult(BindServiceToDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(BindServiceToDeviceResponse response) {
    }
}
