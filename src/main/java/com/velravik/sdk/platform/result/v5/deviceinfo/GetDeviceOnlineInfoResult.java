/*
 * Typed PlatformApiResult for GetDeviceOnlineInfoResponse. It keeps no state of its own, because
 * createBy leaves the response untouched.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;

public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceOnlineInfoResponse response) {
    }
}
