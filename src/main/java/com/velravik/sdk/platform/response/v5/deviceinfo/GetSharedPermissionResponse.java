/*
 * Reply to GetSharedPermissionRequest holding a flat list of Body entries, each a device_id,
 * shared_user and permission, with nothing in this type grouping them by device.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;

import java.util.List;

public class GetSharedPermissionResponse extends BaseResponse<GetSharedPermissionRequest> {

    public List<Body> body;

    /**
     * Static nested, so elements can be built without an outer instance.
     */
    public static class Body {
        public String device_id;
        public String shared_user;
        public String permission;
    }

    @Override
    public Class<GetSharedPermissionRequest> getRelateRequestClass() {
        return GetSharedPermissionRequest.class;
    }
}
