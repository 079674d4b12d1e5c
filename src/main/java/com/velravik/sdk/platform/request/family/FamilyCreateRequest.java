/*
 * Builds a "FamilyAdd" request from a request id and the new family's name, which is the only
 * value the body carries.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyCreateRequest extends V3BaseRequest {

    public Body body;

    public FamilyCreateRequest(int request_id, String familyName) {
        super("FamilyAdd", request_id);
        body = new Body();
        body.family_name = familyName;
    }

    @Override
    public boolean verifyParameters() {
        // Accepts any name, including null or an empty one.
        return true;
    }

    private class Body {
        public String family_name;
    }
}
