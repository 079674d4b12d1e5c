/*
 * Builds a V5 "DelSafeGuardPlan" request naming a device and an integer plan id; verifyParameters
 * always returns true, so any id, including zero or negative, is accepted.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelSafeGuardPlanRequest extends V5BaseRequest {

    public Body body;

    public DelSafeGuardPlanRequest(int requestId, String device_id, int plan_id) {
        super("DelSafeGuardPlan", requestId);
        body = new Body();
        body.device_id = device_id;
        body.plan_id = plan_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public int plan_id;
    }
}
