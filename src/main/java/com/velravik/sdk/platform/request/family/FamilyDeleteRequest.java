/*
 * Builds a "FamilyDel" request whose body carries the numeric id of the family to remove.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyDeleteRequest extends V3BaseRequest {

    public Body body;

    public FamilyDeleteRequest(int request_id, int familyId) {
        super("FamilyDel", request_id);
        body = new Body();
        body.family_id = familyId;
    }

    @Override
    public boolean verifyParameters() {
        // The id is not checked, so zero or negative ids also pass.
        return true;
    }

    private class Body {
        public int family_id;
    }
}
