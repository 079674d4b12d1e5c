/*
 * Reply to ListDeviceWatchInfoRequest holding a list of Body entries with user_id, like_name and a
 * wh_start_time value.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceWatchInfoRequest;

import java.util.List;

public class ListDeviceWatchInfoResponse extends BaseResponse<ListDeviceWatchInfoRequest> {

    public List<Body> body;

    public static class Body {
        public String user_id;
        public String like_name;
        /**
         * A primitive long, so an unset value reads as 0 rather than null.
         */
        public long wh_start_time;
    }

    @Override
    public Class<ListDeviceWatchInfoRequest> getRelateRequestClass() {
        return ListDeviceWatchInfoRequest.class;
    }
}
