/*
 * Pairs DeviceInfoResponse with PlatformApiResult. The createBy hook is empty, and the class
 * declares no fields of its own.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;

public class DeviceInfoResult extends PlatformApiResult<DeviceInfoResponse> {

    public DeviceInfoResult(DeviceInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeviceInfoResponse response) {
    }
}
