/*
 * Gives a CheckDeviceRomResponse the PlatformApiResult type; createBy extracts no values, so this
 * class declares no data of its own.
 */
package com.velravik.sdk.platform.result.romupdate;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;

public class CheckDeviceRomVersionResult extends PlatformApiResult<CheckDeviceRomResponse> {

    public CheckDeviceRomVersionResult(CheckDeviceRomResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckDeviceRomResponse response) {
    }
}
