/*
 * Builds a "HandleHomeInvitation" request that answers an invitation to a home. The body holds the
 * home id and an integer action chosen by the caller.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 处理邀请请求
 */
public class HandleInvitationRequest extends V4BaseRequest {

    Body body;

    public HandleInvitationRequest(int request_id,String home_id, int action)
    {
        super("HandleHomeInvitation",request_id);
        body = new Body(home_id, action);
    }

    @Override
    public boolean verifyParameters() {
        // Only the home id is checked, so any action value passes, including zero or a negative
        // one.
        return body != null
                && !TextUtils.isEmpty(body.home_id);
    }

    class Body {
        String home_id;
        int action;

        public Body(String home_id, int action) {
            this.home_id = home_id;
            this.action = action;
        }
    }
}
