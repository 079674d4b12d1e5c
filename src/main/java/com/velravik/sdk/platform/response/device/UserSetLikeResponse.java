/*
 * Response for UserSetLikeRequest; it adds no fields and only reports its paired request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;

public class UserSetLikeResponse extends BaseResponse<UserSetLikeRequest> {

    @Override
    public Class<UserSetLikeRequest> getRelateRequestClass() {
        return UserSetLikeRequest.class;
    }
}
