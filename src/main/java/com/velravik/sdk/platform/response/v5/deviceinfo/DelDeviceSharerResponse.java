/*
 * Links the reply for deleting a device sharer to DelDeviceSharerRequest and declares no fields of
 * its own.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.DelDeviceSharerRequest;

public class DelDeviceSharerResponse extends BaseResponse<DelDeviceSharerRequest> {

    @Override
    public Class<DelDeviceSharerRequest> getRelateRequestClass() {
        return DelDeviceSharerRequest.class;
    }
}
