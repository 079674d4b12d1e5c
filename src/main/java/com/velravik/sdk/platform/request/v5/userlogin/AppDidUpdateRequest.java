/*
 * Builds an AppDidUpdate request carrying the given app_did in its Body, with request_id passed to
 * the base class.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppDidUpdateRequest extends V5BaseRequest {
    public Body body;
    public AppDidUpdateRequest(int request_id, String app_did) {
        super("AppDidUpdate", request_id);
        body = new Body();
        body.app_did = app_did;
    }

    class Body {
        String app_did;
    }
}
