/*
 * Response whose body is a list of SubDeviceInfo entries, one per returned device. Each entry
 * holds string fields such as device_id, like_name, owner_name and hub_id alongside the integers
 * online, share_type, channel_num and is_like. getRelateRequestClass returns
 * GetSubDeviceListRequest, even though this class is named SubDeviceListResponse.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;

import java.util.List;

public class SubDeviceListResponse extends BaseResponse<GetSubDeviceListRequest> {

    public List<SubDeviceInfo> body;

    public static class SubDeviceInfo {
        public String device_id;
        public String like_name;
        public String sn;
        public String ipaddr;
        public int online;
        public String owner_name;
        public String owner_like_name;
        public int share_type;
        public String class_code;
        public int channel_num;
        public String location;
        public String sup_netset;
        public String device_feature;
        public int is_like;
        public String hub_id;
    }

    @Override
    public Class<GetSubDeviceListRequest> getRelateRequestClass() {
        return GetSubDeviceListRequest.class;
    }
}
