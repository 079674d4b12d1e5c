/*
 * Builds a "FamilyListMember" request for one family. The paging start and count go to the
 * four-argument base constructor, and the body holds only the family id.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyListMemsRequest extends V3BaseRequest {

    public Body body;

    public FamilyListMemsRequest(int request_id, int familyId, int pageStart, int pageCount) {
        super("FamilyListMember", request_id, pageStart, pageCount);
        body = new Body();
        body.family_id = familyId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int family_id;
    }
}
