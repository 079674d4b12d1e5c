/*
 * Links the online info reply to GetDeviceOnlineInfoRequest through its single override, adding no
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;

public class GetDeviceOnlineInfoResponse extends BaseResponse<GetDeviceOnlineInfoRequest> {

    @Override
    public Class<GetDeviceOnlineInfoRequest> getRelateRequestClass() {
        return GetDeviceOnlineInfoRequest.class;
    }
}
