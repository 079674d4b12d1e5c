package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * The server only acknowledges the order; the reply carries no body.
 */
public class IoTRomUpdateResult extends PlatformApiResult<IoTRomUpdateResponse> {

    public IoTRomUpdateResult(IoTRomUpdateResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Nothing to map; this result adds no fields to the base class.
     */
    @Override
    public void createBy(IoTRomUpdateResponse response) {
    }
}
