/*
 * Builds a V5 "GetSafeGuardPlan" request whose body holds a single device id; verifyParameters
 * always returns true, so a null id is not caught.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSafeGuardPlanRequest extends V5BaseRequest {

    public Body body;

    public GetSafeGuardPlanRequest(int requestId, String device_id) {
        super("GetSafeGuardPlan", requestId);
        body = new Body();
        body.device_id = device_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
    }
}
