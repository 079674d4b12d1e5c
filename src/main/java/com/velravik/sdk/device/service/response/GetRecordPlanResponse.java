/*
 * Response listing the record plans, stored as an array with a count and exposed to callers as a
 * List.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetRecordPlanResponse extends BaseCmdResponse {
    int rec_plans_count;
    RecordPlan[] rec_plans;

    public int getRec_plans_count() {
        return rec_plans_count;
    }

    /**
     * Copies the array into a new ArrayList on each call, so adding or removing list entries
     * leaves rec_plans unchanged. The RecordPlan objects themselves are shared, not copied. A null
     * array gives an empty list.
     */
    public List<RecordPlan> getRec_plans() {
        List<RecordPlan> planList = new ArrayList<RecordPlan>();
        if (rec_plans != null) {
            for (int i = 0; i < rec_plans.length; i++) {
                planList.add(rec_plans[i]);
            }
        }
        return planList;
    }

    /**
     * A null or empty list returns early and keeps the previous array and count. Otherwise both
     * are replaced; for example, a list of 2 plans sets rec_plans_count to 2 and builds a 2-slot
     * array in list order.
     */
    public void setRec_plans(List<RecordPlan> planList) {
        if (planList == null || planList.isEmpty()) {
            return;
        }
        rec_plans_count = planList.size();
        rec_plans = new RecordPlan[rec_plans_count];
        for (int i = 0; i < rec_plans_count; i++) {
            rec_plans[i] = planList.get(i);
        }
    }

    @Override
    public String toString() {
        return "GetRecordPlanResponse{" +
                "rec_plans_count=" + rec_plans_count +
                ", rec_plans=" + Arrays.toString(rec_plans) +
                '}';
    }
}
