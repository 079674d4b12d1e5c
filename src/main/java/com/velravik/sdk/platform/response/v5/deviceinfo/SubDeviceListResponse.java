/*
 * Reply to SubDeviceListRequest whose body is a list of SubDeviceInfo entries, each naming one
 * device_id.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SubDeviceListRequest;

import java.util.List;

public class SubDeviceListResponse extends BaseResponse<SubDeviceListRequest> {

    public List<SubDeviceInfo> body;

    /**
     * Static nested, so entries need no enclosing response.
     */
    public static class SubDeviceInfo {
        public String device_id;
    }

    @Override
    public Class<SubDeviceListRequest> getRelateRequestClass() {
        return SubDeviceListRequest.class;
    }
}
