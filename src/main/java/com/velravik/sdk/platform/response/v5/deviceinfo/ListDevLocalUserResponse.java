/*
 * Reply to ListDevLocalUserRequest holding a list of Body entries, each with dana_name, user_desc
 * and local_name strings.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDevLocalUserRequest;

import java.util.List;

public class ListDevLocalUserResponse extends BaseResponse<ListDevLocalUserRequest> {

    public List<Body> body;

    /**
     * Static nested, so entries can be created on their own without an enclosing response.
     */
    public static class Body {
        public String dana_name;
        public String user_desc;
        public String local_name;
    }

    @Override
    public Class<ListDevLocalUserRequest> getRelateRequestClass() {
        return ListDevLocalUserRequest.class;
    }
}
