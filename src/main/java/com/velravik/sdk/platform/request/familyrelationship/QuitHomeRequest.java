/*
 * Builds a "QuiteHome" request for leaving the home with the given guid, which the Body
 * constructor stores.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class QuitHomeRequest extends V4BaseRequest {

    Body body;

    public QuitHomeRequest(int request_id,String homeGuid)
    {
        super("QuiteHome",request_id);
        body = new Body(homeGuid);
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty guid makes the request invalid.
        return body != null && !TextUtils.isEmpty(body.home_guid);
    }

    class Body{
        String home_guid;

        public Body(String homeGuid) {
            home_guid = homeGuid;
        }
    }
}
