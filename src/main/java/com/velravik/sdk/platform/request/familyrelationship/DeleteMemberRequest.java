/*
 * Builds a "DelHomeMember" request that names a home and a member by string ids. verifyParameters
 * rejects it unless both ids are set.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DeleteMemberRequest extends V4BaseRequest {

    Body body;

    class Body {
        String home_guid;
        String user_guid;
    }

    @Override
    public boolean verifyParameters() {
        // TextUtils.isEmpty is true only for null or "", so a blank id such as " " still passes.
        return body != null
                && !TextUtils.isEmpty(body.home_guid)
                &&!TextUtils.isEmpty(body.user_guid);
    }

    public DeleteMemberRequest(int request_id,String homeid,String userid)
    {
        super("DelHomeMember",request_id);
        body = new Body();
        body.home_guid = homeid;
        body.user_guid = userid;
    }
}
