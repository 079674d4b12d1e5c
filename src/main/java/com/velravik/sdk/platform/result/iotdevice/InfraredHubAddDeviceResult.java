/*
 * Carries an InfraredHubAddDeviceResponse as a PlatformApiResult; createBy reads nothing from the
 * response and no fields are declared, so it adds no data.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;

public class InfraredHubAddDeviceResult extends PlatformApiResult<InfraredHubAddDeviceResponse> {

    public InfraredHubAddDeviceResult(InfraredHubAddDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubAddDeviceResponse response) {
    }
}
