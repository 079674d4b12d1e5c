/*
 * Turns a GetActivityServiceListResponse into a list of activities, built once by the constructor.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetActivityServiceListResult extends PlatformApiResult<GetActivityServiceListResponse> {
    private List<GetActivityServiceListResponse.Activity> activities;

    public GetActivityServiceListResult(GetActivityServiceListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetActivityServiceListResponse response) {
        // A fresh list is made on each call, so a missing body or list gives an empty list, never
        // null.
        activities = new ArrayList<>();
        if (response.body != null && response.body.activities != null) {
            activities.addAll(response.body.activities);
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes are seen by later callers.
     */
    public List<GetActivityServiceListResponse.Activity> getActivities() {
        return activities;
    }
}
