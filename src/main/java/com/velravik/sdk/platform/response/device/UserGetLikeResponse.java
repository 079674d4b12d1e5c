/*
 * Carries the result of UserGetLikeRequest as a list of entries, each holding only a device_id,
 * and names that request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;

import java.util.List;

public class UserGetLikeResponse extends BaseResponse<UserGetLikeRequest> {

    public List<Body> body;

    public static class Body {
        public String device_id;
    }

    @Override
    public Class<UserGetLikeRequest> getRelateRequestClass() {
        return UserGetLikeRequest.class;
    }
}
