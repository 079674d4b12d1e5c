/*
 * Reply to GetActivityServiceListRequest: an optional body holding a list of activities, each with
 * an id, a name and a description.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetActivityServiceListResponse extends BaseResponse<GetActivityServiceListRequest> {
    public Body body;

    @Override
    public Class<GetActivityServiceListRequest> getRelateRequestClass() {
        return GetActivityServiceListRequest.class;
    }

    public class Body {
        /**
         * May be null; GetActivityServiceListResult copies it into a non-null list.
         */
        public List<Activity> activities;
    }

    public class Activity {
        public int activity_id;
        public String name;
        public String description;
    }
}
