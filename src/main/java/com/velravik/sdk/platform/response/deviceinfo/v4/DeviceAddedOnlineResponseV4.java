/*
 * Maps the result of DeviceAddedOnlineRequestV4 to a list of Body records; the field set matches
 * DeviceAddedOnlineResponseV3, only the paired request differs.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;

import java.util.List;

public class DeviceAddedOnlineResponseV4 extends BaseResponse<DeviceAddedOnlineRequestV4> {

    public List<Body> body;

    /**
     * Unset ints read as 0 and unset strings as null, so a 0 in online or is_added is ambiguous.
     */
    public static class Body {
        public String device_id;
        public int is_added;
        public String owner_name;
        public String owner_like_name;
        public int online;
    }

    @Override
    public Class<DeviceAddedOnlineRequestV4> getRelateRequestClass() {
        return DeviceAddedOnlineRequestV4.class;
    }
}
