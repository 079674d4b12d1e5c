/*
 * Builds an "ApplyHomeMember" request asking to join the home with the given string id. The
 * familyId argument is stored in the body's home_id field.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class JoinFamilyRequest extends V4BaseRequest {

    public Body body;

    public JoinFamilyRequest(int request_id,String familyId)
    {
        super("ApplyHomeMember",request_id);
        body = new Body();
        body.home_id = familyId;
    }


    @Override
    public boolean verifyParameters() {
        // The check fails if the id is null or "".
        return body != null
                && !TextUtils.isEmpty(body.home_id);
    }

    class Body {
        public String home_id;
    }
}
