/*
 * Builds a "HandleHomeApplycation" request that answers a user's application to join a home. The
 * body carries the home id, the applicant's guid and an integer action.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class HandleJoinFamilyRequest extends V4BaseRequest {

    Body body;

    public HandleJoinFamilyRequest(int request_id,String home_id,String user_guid ,int action)
    {
        super("HandleHomeApplycation",request_id);
        body = new Body(home_id,user_guid, action);
    }

    @Override
    public boolean verifyParameters() {
        // Both string ids must be non-null and non-empty, and the action is never checked.
        return body != null
                && !TextUtils.isEmpty(body.home_id)
                && !TextUtils.isEmpty(body.user_guid);
    }

    class Body {
        String home_id;
        String user_guid;
        int action;

        public Body(String home_id, String user_guid, int action) {
            this.home_id = home_id;
            this.user_guid = user_guid;
            this.action = action;
        }
    }
}
