/*
 * Builds a request that applies a free service package, identified by its id, to the user.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetFreeServiceRequest extends V3BaseRequest {
    public Body body;

    public SetFreeServiceRequest(int requestId, int packageId) {
        super("SetFreeService", requestId);
        body = new Body();
        // The id is copied unchecked.
        body.package_id = packageId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int package_id;
    }
}
