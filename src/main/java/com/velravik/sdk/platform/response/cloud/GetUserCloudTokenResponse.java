/*
 * Response for GetUserCloudTokenRequest whose body is a list of UserCloudToken objects.
 * getRelateRequestClass returns the request class it is paired with.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;

import java.util.List;

public class GetUserCloudTokenResponse extends BaseResponse<GetUserCloudTokenRequest> {

    public List<UserCloudToken> body;

    @Override
    public Class<GetUserCloudTokenRequest> getRelateRequestClass() {
        return GetUserCloudTokenRequest.class;
    }
}
