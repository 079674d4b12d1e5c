/*
 * Reads the reply to GetPushDurationRequest as a list pairing each device_id with an int
 * push_duration.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import java.util.List;

public class GetPushDurationResponse extends BaseResponse<GetPushDurationRequest> {
    public List<Body> body;

    @Override
    public Class<GetPushDurationRequest> getRelateRequestClass() {
        return GetPushDurationRequest.class;
    }

    /**
     * Inner class; push_duration is a plain int with no unit given here.
     */
    public class Body {
        public String device_id;
        public int push_duration;
    }
}
