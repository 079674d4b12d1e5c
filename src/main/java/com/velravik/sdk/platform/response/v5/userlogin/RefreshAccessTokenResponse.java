/*
 * Reply to RefreshAccessTokenRequest, whose body carries the newly issued access token string.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;

public class RefreshAccessTokenResponse extends BaseResponse<RefreshAccessTokenRequest> {
    public Body body;

    @Override
    public Class<RefreshAccessTokenRequest> getRelateRequestClass() {
        return RefreshAccessTokenRequest.class;
    }

    /**
     * Holds one string; access_token stays null unless the reply sets it.
     */
    public class Body {
        public String access_token;
    }
}
