/*
 * Wraps a UserDeviceDetailInfoResponse in the shared platform result type. createBy is empty, so
 * no field of the response is copied out here.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;

public class UserDeviceDetailInfoResult extends PlatformApiResult<UserDeviceDetailInfoResponse> {

    public UserDeviceDetailInfoResult(UserDeviceDetailInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceDetailInfoResponse response) {
    }
}
