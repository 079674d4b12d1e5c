/*
 * Reply to PlugGetDeviceInfoRequest carrying one PlugDeviceInfo body rather than a list, with
 * device identity, owner, network, location, feature and config fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;

public class PlugGetDeviceInfoResponse extends BaseResponse<PlugGetDeviceInfoRequest> {

    public PlugDeviceInfo body;

    /**
     * Static nested record of a single device; its int fields get_type, online, channel_num,
     * device_owner and device_num read as 0 when never assigned, so an unset value looks the same
     * as a real 0.
     */
    public static class PlugDeviceInfo {
        public String device_id;
        public String like_name;
        public int get_type;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public String class_code;
        public int channel_num;
        public String location;
        public String device_feature;
        public String product_config;
        public int device_owner;
        public int device_num;
    }

    @Override
    public Class<PlugGetDeviceInfoRequest> getRelateRequestClass() {
        return PlugGetDeviceInfoRequest.class;
    }
}
