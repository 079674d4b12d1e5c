/*
 * Hands out the device cloud token list from the reply body as it is. These tokens have the same
 * UserCloudToken type as the user cloud token result.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;

import java.util.List;

public class GetUserDeviceCloudTokenResult extends PlatformApiResult<GetUserDeviceCloudTokenResponse> {
    private List<UserCloudToken> userCloudTokenList;

    public GetUserDeviceCloudTokenResult(GetUserDeviceCloudTokenResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserDeviceCloudTokenResponse response) {
        // A null body gives a null list. The list is the reply's own object, so changes made
        // through the getter also show in the response.
        userCloudTokenList = response.body;
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return userCloudTokenList;
    }
}
