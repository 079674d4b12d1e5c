/*
 * Packages an "AccountComplaint" call. The constructor copies seven caller values into a nested
 * Body that travels with the request, and sends the operation name and request id to the base
 * class.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AccountComplaintRequest extends V5BaseRequest {

    public Body body;

    /**
     * Each argument is stored unchanged. user_type is a plain int with no range check here.
     */
    public AccountComplaintRequest(int request_id, String user_name, String contacts, String contacts_code, int user_type, String phone_code, String reason, String region_code) {
        super("AccountComplaint", request_id);
        body = new Body();
        body.user_name = user_name;
        body.contacts = contacts;
        body.contacts_code = contacts_code;
        body.user_type = user_type;
        body.phone_code = phone_code;
        body.reason = reason;
        body.region_code = region_code;
    }

    /**
     * Returns true without inspecting any field, so null or empty strings are accepted.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String user_name;
        public String contacts;
        public String contacts_code;
        public int user_type;
        public String phone_code;
        public String reason;
        public String region_code;
    }
}
