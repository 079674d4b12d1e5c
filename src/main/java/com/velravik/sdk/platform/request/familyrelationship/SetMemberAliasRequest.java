/*
 * Builds a "SetMemRemarks" request that gives one home member a remark, sent together with the
 * home guid and the member guid.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class SetMemberAliasRequest extends V4BaseRequest {

    Body body;

    /**
     * The argument order is home, remark, user, so the remark comes between the two guids.
     */
    public SetMemberAliasRequest(int request_id,String home_guid,String remark,String user_guid)
    {
        super("SetMemRemarks",request_id);
        body = new Body(home_guid, remark, user_guid);
    }

    @Override
    public boolean verifyParameters() {
        // All three strings must be non-null and non-empty, so a remark of "" fails the check.
        return body != null
                && !TextUtils.isEmpty(body.home_guid)
                && !TextUtils.isEmpty(body.remark)
                && !TextUtils.isEmpty(body.user_guid);
    }

    class Body {
        String home_guid;
        String remark;
        String user_guid;

        public Body(String home_guid, String remark, String user_guid) {
            this.home_guid = home_guid;
            this.remark = remark;
            this.user_guid = user_guid;
        }
    }
}
