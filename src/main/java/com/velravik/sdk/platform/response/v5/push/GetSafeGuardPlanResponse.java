/*
 * Reads the reply to GetSafeGuardPlanRequest as a main_switch flag and a list of plans.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import java.util.List;

public class GetSafeGuardPlanResponse extends BaseResponse<GetSafeGuardPlanRequest> {
    public Body body;

    @Override
    public Class<GetSafeGuardPlanRequest> getRelateRequestClass() {
        return GetSafeGuardPlanRequest.class;
    }

    public class Body {
        public boolean main_switch;
        /**
         * Uses the same SafeGuardPlan class that SetSafeGuardPlanRequest sends, so reading and
         * writing plans share one shape.
         */
        public List<SetSafeGuardPlanRequest.SafeGuardPlan> plans;
    }
}
