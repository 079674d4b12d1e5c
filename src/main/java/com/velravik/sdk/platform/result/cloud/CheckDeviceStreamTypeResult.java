/*
 * Wraps CheckDeviceStreamTypeResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;

public class CheckDeviceStreamTypeResult extends PlatformApiResult<CheckDeviceStreamTypeResponse> {

    public CheckDeviceStreamTypeResult(CheckDeviceStreamTypeResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckDeviceStreamTypeResponse response) {
    }
}
