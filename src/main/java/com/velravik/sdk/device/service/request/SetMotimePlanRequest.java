/*
 * Request for a channel's time plans, held as a SingleTimePlan array with a separately stored
 * count. checkNull rejects a missing array or any plan that fails its own check. toString prints
 * the array through Arrays.toString, so each plan's contents appear.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetMotimePlanRequest extends BaseCmdRequest {

    int channelNo;
    int plans_count;
    SingleTimePlan[] plans;

    /**
     * Stops at the first plan whose checkNull returns true, and a zero-length array passes.
     */
    @Override
    public boolean checkNull() {
        boolean result = plans == null;
        if (!result) {
            for (SingleTimePlan plan : plans) {
                if (plan.checkNull()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getPlans_count() {
        return plans_count;
    }

    public void setPlans_count(int plans_count) {
        this.plans_count = plans_count;
    }

    public SingleTimePlan[] getPlans() {
        return plans;
    }

    /**
     * Does not update plans_count, so the count must be set separately through setPlans_count.
     */
    public void setPlans(SingleTimePlan[] plans) {
        this.plans = plans;
    }

    @Override
    public String toString() {
        return "SetMotimePlanRequest{" +
                "channelNo=" + channelNo +
                ", plans_count=" + plans_count +
                ", plans=" + Arrays.toString(plans) +
                '}';
    }
}
