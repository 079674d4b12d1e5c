/*
 * Builds a "SearchFamily" request whose body holds the numeric family id to look up, stored
 * without any check.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 搜索家庭
 */
public class FamilySearchRequest extends V3BaseRequest {

    public Body body;

    public FamilySearchRequest(int request_id, int family_id) {
        super("SearchFamily", request_id);
        body = new Body();
        body.family_id = family_id;
    }

    @Override
    public boolean verifyParameters() {
        // Accepts every id, including zero.
        return true;
    }

    private class Body {
        public int family_id;
    }
}
