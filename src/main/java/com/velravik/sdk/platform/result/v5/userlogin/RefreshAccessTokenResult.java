/*
 * Wraps the reply to an access-token refresh as a platform result; createBy is empty, so this
 * class takes no field from the reply itself.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;

public class RefreshAccessTokenResult extends PlatformApiResult<RefreshAccessTokenResponse> {
    public RefreshAccessTokenResult(RefreshAccessTokenResponse response) {
        super(response);
    }

    @Override
    public void createBy(RefreshAccessTokenResponse response) {
    }
}
