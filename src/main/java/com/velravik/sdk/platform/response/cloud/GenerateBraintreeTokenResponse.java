/*
 * Response for GenerateBraintreeTokenRequest whose single Body carries a client token string and a
 * customer id. getRelateRequestClass returns the request class this response pairs with.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;

public class GenerateBraintreeTokenResponse extends BaseResponse<GenerateBraintreeTokenRequest> {

    public Body body;

    public static class Body {
        public String client_token;
        public String customer_id;
    }

    @Override
    public Class<GenerateBraintreeTokenRequest> getRelateRequestClass() {
        return GenerateBraintreeTokenRequest.class;
    }
}
