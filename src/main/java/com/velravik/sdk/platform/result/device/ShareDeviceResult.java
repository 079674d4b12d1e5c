/*
 * Wraps a UserDeviceShareResponse as a PlatformApiResult; createBy copies nothing out of it, so
 * the class holds no state of its own.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;

public class ShareDeviceResult extends PlatformApiResult<UserDeviceShareResponse> {

    public ShareDeviceResult(UserDeviceShareResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceShareResponse response) {
    }
}
