/*
 * Reply to GetDevClassPermissionRequest carrying a list of Body entries, each pairing a class_code
 * string with a permission string.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;

import java.util.List;

public class GetDevClassPermissionResponse extends BaseResponse<GetDevClassPermissionRequest> {

    public List<Body> body;

    /**
     * Static nested class, so list elements can be built without an enclosing response.
     */
    public static class Body {
        public String class_code;
        public String permission;
    }

    @Override
    public Class<GetDevClassPermissionRequest> getRelateRequestClass() {
        return GetDevClassPermissionRequest.class;
    }
}
