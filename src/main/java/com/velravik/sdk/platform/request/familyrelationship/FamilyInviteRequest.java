/*
 * Builds an "InviteHomeMember" request that invites a user, by guid, into a home. Both ids are set
 * once in the constructor and then checked in verifyParameters.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class FamilyInviteRequest extends V4BaseRequest {

    Body body;

    public FamilyInviteRequest(int requestId,String homdeId,String userguid)
    {
        super("InviteHomeMember",requestId);
        body = new Body();
        body.home_id = homdeId;
        body.user_guid = userguid;
    }

    @Override
    public boolean verifyParameters() {
        // Fails if either id is null or "", for example an empty user guid.
        return body != null
                && !TextUtils.isEmpty(body.home_id)
                && !TextUtils.isEmpty(body.user_guid);
    }

    public class Body {
        public String home_id;
        public String user_guid;
    }
}
