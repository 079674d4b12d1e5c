/*
 * Response for GetDeviceOnlineInoRequest whose body is a list of GetDeviceOnlineInfo entries, each
 * pairing a device id with an integer online value. getRelateRequestClass returns the request
 * class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;

import java.util.List;

public class GetDeviceOnlineInfoResponse extends BaseResponse<GetDeviceOnlineInoRequest> {

    public List<GetDeviceOnlineInfo> body;

    public static class GetDeviceOnlineInfo {
        public String device_id;
        public int online;
    }

    @Override
    public Class<GetDeviceOnlineInoRequest> getRelateRequestClass() {
        return GetDeviceOnlineInoRequest.class;
    }
}
