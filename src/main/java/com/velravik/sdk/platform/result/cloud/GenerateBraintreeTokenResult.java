/*
 * Wraps the Braintree token reply and copies the body's client token and customer id into two
 * fields that have getters only.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;

public class GenerateBraintreeTokenResult extends PlatformApiResult<GenerateBraintreeTokenResponse> {
    private String braintreeToken;
    private String customerId;

    public GenerateBraintreeTokenResult(GenerateBraintreeTokenResponse response) {
        super(response);
    }

    @Override
    public void createBy(GenerateBraintreeTokenResponse response) {
        // Without a body, nothing is copied, so both getters return null.
        if (response.body != null) {
            braintreeToken = response.body.client_token;
            customerId = response.body.customer_id;
        }
    }

    public String getBraintreeToken() {
        return braintreeToken;
    }

    public String getCustomerId() {
        return customerId;
    }
}
