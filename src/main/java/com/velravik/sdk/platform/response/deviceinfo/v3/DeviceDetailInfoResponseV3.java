/*
 * Returns the result of DeviceDetailInfoRequestV3 as a single Body object rather than a list, and
 * names that request class.
 */
package com.velravik.sdk.platform.response.deviceinfo.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;

import java.util.List;

public class DeviceDetailInfoResponseV3 extends BaseResponse<DeviceDetailInfoRequestV3> {

    public Body body;

    public static class Body {
        public String device_id;
        public String like_name;
        public String sn;
        public int device_type;
        public int channel_num;
        public String location;
        public String ipaddr;
        public String owner_name;
        public String owner_like_name;
        public int online;
        public String class_code;
        /**
         * A list of Integer, unlike the String sup_netset in the base-info responses; it is null
         * until set, so check before iterating.
         */
        public List<Integer> sup_netset;
    }

    @Override
    public Class<DeviceDetailInfoRequestV3> getRelateRequestClass() {
        return DeviceDetailInfoRequestV3.class;
    }
}
