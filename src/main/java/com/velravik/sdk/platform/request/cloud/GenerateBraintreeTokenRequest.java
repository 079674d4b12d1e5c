/*
 * Builds a payment token request whose body holds the sandbox flag, the current user's id from
 * UserCache and a client id. The client id is read by MetaDataUtil from the context of the
 * Velravik builder.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;

public class GenerateBraintreeTokenRequest extends V5BaseRequest {
    public Body body;

    public GenerateBraintreeTokenRequest(int requestId) {

        super("GenerateBraintreeToken", requestId);
        body = new Body();
        // Fixed to false; no constructor argument can change it.
        body.sandbox = false;
        // Requires a cached user and an initialised Velravik context at construction time.
        body.user_guid = UserCache.getCache().getUser().getUserId();
        body.client_id = MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext());
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public boolean sandbox;
        public String user_guid;
        public String client_id;
    }
}
