/*
 * Holds the result of DeviceBaseInfoRequestV4 as a list of per-device Body records, and names that
 * request class.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;

import java.util.List;

public class DeviceBaseInfoResponseV4 extends BaseResponse<DeviceBaseInfoRequestV4> {

    public List<Body> body;

    /**
     * Same fields as the v3 base-info Body plus sn and mac; sup_netset is a String, and is_media
     * defaults to 0.
     */
    public static class Body {
        public String device_id;
        public String sn;
        public String mac;
        public String photo_path;
        public String product_code;
        public String fac_name;
        public String fac_website;
        public String fac_mallsite;
        public String fac_logopath;
        public String class_code;
        public String sup_netset;
        public int is_media;
    }

    @Override
    public Class<DeviceBaseInfoRequestV4> getRelateRequestClass() {
        return DeviceBaseInfoRequestV4.class;
    }
}
