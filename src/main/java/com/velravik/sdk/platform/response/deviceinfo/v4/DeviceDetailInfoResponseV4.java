/*
 * Response for DeviceDetailInfoRequestV4; unlike its v3 counterpart it declares no body field and
 * only names the request.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;

public class DeviceDetailInfoResponseV4 extends BaseResponse<DeviceDetailInfoRequestV4> {

    @Override
    public Class<DeviceDetailInfoRequestV4> getRelateRequestClass() {
        return DeviceDetailInfoRequestV4.class;
    }
}
