/*
 * Maps the plan response into a main switch flag and an array of SafeGuardPlan entities. Along the
 * way it turns each plan's weekday ints into seven booleans.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;

public class GetSafeGuardPlanResult extends PlatformApiResult<GetSafeGuardPlanResponse> {
    private boolean mainSwitchOpen;
    /**
     * Empty rather than null, so getSafeGuardPlanArray returns a zero-length array when nothing is
     * parsed.
     */
    private SafeGuardPlan[] safeGuardPlanArray = new SafeGuardPlan[0];

    public GetSafeGuardPlanResult(GetSafeGuardPlanResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetSafeGuardPlanResponse response) {
        // With no body, the switch stays false and the array stays empty.
        if (response.body == null) {
            return;
        }
        mainSwitchOpen = response.body.main_switch;
        if (response.body.plans != null) {
            // The array is sized to the plan count; null plans keep the empty array.
            safeGuardPlanArray = new SafeGuardPlan[response.body.plans.size()];
            for (int i = 0; i < safeGuardPlanArray.length; i++) {
                SetSafeGuardPlanRequest.SafeGuardPlan plan = response.body.plans.get(i);
                // the server sends the keep time in end_time, as SetSafeGuardPlan does
                boolean[] days = new boolean[7];
                // Stops at seven entries or at the end of weekday, whichever comes first, and a
                // null weekday leaves every day false. For example, weekday {1,0,3} gives true,
                // false, true and then false for the rest.
                for (int d = 0; plan.weekday != null && d < plan.weekday.length && d < 7; d++) {
                    days[d] = plan.weekday[d] != 0;
                }
                safeGuardPlanArray[i] = new SafeGuardPlan(plan.plan_id, plan.item_switch, days, plan.start_time, plan.end_time);
            }
        }
    }

    public boolean isMainSwitchOpen() {
        return mainSwitchOpen;
    }

    public SafeGuardPlan[] getSafeGuardPlanArray() {
        return safeGuardPlanArray;
    }
}
