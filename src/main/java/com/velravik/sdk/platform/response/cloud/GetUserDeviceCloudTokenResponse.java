/*
 * Response for GetUserDeviceCloudTokenRequest. Like the user cloud token response, it holds a list
 * of UserCloudToken entries, and getRelateRequestClass names its request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;

import java.util.List;

public class GetUserDeviceCloudTokenResponse extends BaseResponse<GetUserDeviceCloudTokenRequest> {

    public List<UserCloudToken> body;

    @Override
    public Class<GetUserDeviceCloudTokenRequest> getRelateRequestClass() {
        return GetUserDeviceCloudTokenRequest.class;
    }
}
