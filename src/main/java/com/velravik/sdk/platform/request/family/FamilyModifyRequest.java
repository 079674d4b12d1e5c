/*
 * Builds a "FamilyEdit" request whose body pairs an existing family id with a new name.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyModifyRequest extends V3BaseRequest {

    public Body body;

    public FamilyModifyRequest(int request_id, int familyId, String familyName) {
        super("FamilyEdit", request_id);
        body = new Body();
        body.family_id = familyId;
        // This body field is called name, while the create request calls the same value
        // family_name.
        body.name = familyName;
    }

    private class Body {
        public int family_id;
        public String name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
