/*
 * Builds a V5 "SetSafeGuardPlanSwitch" request that sets the boolean item_switch for one plan id
 * on one device; the three values go into the public body unchanged and verifyParameters accepts
 * them all.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSafeGuardPlanSwitchRequest extends V5BaseRequest {

    public Body body;

    public SetSafeGuardPlanSwitchRequest(int requestId, String device_id, int plan_id, boolean item_switch) {
        super("SetSafeGuardPlanSwitch", requestId);
        body = new Body();
        body.device_id = device_id;
        body.plan_id = plan_id;
        body.item_switch = item_switch;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String device_id;
        public int plan_id;
        public boolean item_switch;
    }
}
