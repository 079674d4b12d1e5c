/*
 * Reply listing the sharers: body holds one Body per user the owner shares with, and
 * ListDeviceSharerResult copies each entry into a DeviceSharedUserInfo.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class ListDeviceSharerResponse extends BaseResponse<ListDeviceSharerRequest> {
    public List<Body> body;

    @Override
    public Class<ListDeviceSharerRequest> getRelateRequestClass() {
        return ListDeviceSharerRequest.class;
    }

    public class Body {
        public String user_id;
        public String user_name;
        public String like_name;
        public String photo_path;
        public List<String> shared_devices;
    }
}
