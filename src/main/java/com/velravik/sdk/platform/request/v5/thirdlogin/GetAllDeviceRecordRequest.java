/*
 * Builds a bodiless "GetAllDeviceRecord" request through the base constructor that takes no
 * request id.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetAllDeviceRecordRequest extends V5BaseRequest {

    public GetAllDeviceRecordRequest() {
        super("GetAllDeviceRecord");
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
