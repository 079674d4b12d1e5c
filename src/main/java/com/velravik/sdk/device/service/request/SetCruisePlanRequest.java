/*
 * Command request that wraps one CruisePlan object for a channel.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetCruisePlanRequest extends BaseCmdRequest {
    int ch_no;
    CruisePlan cruisePlan;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public CruisePlan getCruisePlan() {
        return cruisePlan;
    }

    public void setCruisePlan(CruisePlan cruisePlan) {
        this.cruisePlan = cruisePlan;
    }

    /**
     * True when no plan is set; the contents of the plan itself are not inspected here.
     */
    @Override
    public boolean checkNull() {
        return cruisePlan == null;
    }

    @Override
    public String toString() {
        // The plan is printed through CruisePlan's own toString, or as null when unset.
        return "SetCruisePlanRequest{" +
                "ch_no=" + ch_no +
                ", cruisePlan=" + cruisePlan +
                '}';
    }
}
