/*
 * Hands out the user cloud token list from the reply body as it is, without copying, converting or
 * filtering it.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;

import java.util.List;

public class GetUserCloudTokenResult extends PlatformApiResult<GetUserCloudTokenResponse> {
    private List<UserCloudToken> userCloudTokenList;

    public GetUserCloudTokenResult(GetUserCloudTokenResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserCloudTokenResponse response) {
        // A null body gives a null list. The list is the reply's own object, so changes made
        // through the getter also show in the response.
        userCloudTokenList = response.body;
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return userCloudTokenList;
    }
}
