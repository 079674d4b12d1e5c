/*
 * Maps the result of DeviceAddedOnlineRequestV3 to a list of per-device Body records and names
 * that request class. The v4 package has a response with the same Body fields.
 */
package com.velravik.sdk.platform.response.deviceinfo.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceAddedOnlineRequestV3;

import java.util.List;

public class DeviceAddedOnlineResponseV3 extends BaseResponse<DeviceAddedOnlineRequestV3> {

    public List<Body> body;

    /**
     * is_added and online are ints, so an entry that never sets them reads 0; owner strings stay
     * null.
     */
    public static class Body {
        public String device_id;
        public int is_added;
        public String owner_name;
        public String owner_like_name;
        public int online;
    }

    @Override
    public Class<DeviceAddedOnlineRequestV3> getRelateRequestClass() {
        return DeviceAddedOnlineRequestV3.class;
    }
}
