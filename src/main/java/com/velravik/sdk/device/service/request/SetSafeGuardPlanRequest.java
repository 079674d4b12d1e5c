/*
 * Request whose values all come from its single constructor; it has no setters, and only ch_no has
 * a getter.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;

import java.util.Arrays;

/**
 * Sends the whole guard setting at once: switch, detection item and plans (same shapes as read
 * back by GetSafeGuardPlanResponse).
 */
public class SetSafeGuardPlanRequest extends BaseCmdRequest {
    int ch_no;
    int status;
    GetSafeGuardPlanResponse.SafeGuardItem item;
    int plan_counts;
    GetSafeGuardPlanResponse.SafeGuardPlan[] plans;

    public SetSafeGuardPlanRequest(boolean open, int ch_no, GetSafeGuardPlanResponse.SafeGuardItem item,
                                   GetSafeGuardPlanResponse.SafeGuardPlan[] plans) {
        // open true becomes status 1, false becomes 0.
        this.status = open ? 1 : 0;
        this.ch_no = ch_no;
        this.item = item;
        this.plans = plans;
        // The count is taken from the array, so three plans give 3 and a null array gives 0,
        // though a null array still makes checkNull true. The array is kept by reference, so later
        // element changes show through.
        this.plan_counts = plans == null ? 0 : plans.length;
    }

    public int getCh_no() {
        return ch_no;
    }

    @Override
    public boolean checkNull() {
        return item == null || plans == null;
    }

    @Override
    public String toString() {
        return "SetSafeGuardPlanRequest{" +
                "ch_no=" + ch_no +
                ", status=" + status +
                ", item=" + item +
                ", plan_counts=" + plan_counts +
                ", plans=" + Arrays.toString(plans) +
                '}';
    }
}
