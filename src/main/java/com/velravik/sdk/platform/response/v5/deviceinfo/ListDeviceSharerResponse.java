/*
 * Reply to ListDeviceSharerRequest holding a list of sharers; each Body carries user_name,
 * like_name and photo_path plus a list of shared_devices strings.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceSharerRequest;

import java.util.List;

public class ListDeviceSharerResponse extends BaseResponse<ListDeviceSharerRequest> {

    public List<Body> body;

    /**
     * Static nested; each entry has its own shared_devices list, which is null until assigned.
     */
    public static class Body {
        public String user_name;
        public String like_name;
        public String photo_path;
        public List<String> shared_devices;
    }

    @Override
    public Class<ListDeviceSharerRequest> getRelateRequestClass() {
        return ListDeviceSharerRequest.class;
    }
}
