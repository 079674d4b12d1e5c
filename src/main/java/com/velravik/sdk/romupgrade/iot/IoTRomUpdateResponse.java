/*
 * Reply to an IoT ROM update order with no body, tied to IoTRomUpdateRequest by
 * getRelateRequestClass.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.BaseResponse;

public class IoTRomUpdateResponse extends BaseResponse<IoTRomUpdateRequest> {

    @Override
    public Class<IoTRomUpdateRequest> getRelateRequestClass() {
        return IoTRomUpdateRequest.class;
    }
}
