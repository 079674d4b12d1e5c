/*
 * Reads the reply to UserInfoRequest as a single Body with the user_name, like_name and photo_url
 * strings.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;

public class UserInfoResponse extends BaseResponse<UserInfoRequest> {
    public Body body;

    @Override
    public Class<UserInfoRequest> getRelateRequestClass() {
        return UserInfoRequest.class;
    }

    /**
     * Inner class, so creating one outside needs an enclosing UserInfoResponse.
     */
    public class Body {
        public String user_name;
        public String like_name;
        public String photo_url;
    }
}
