/*
 * Response for GetRecordPeriodRequest whose Body wraps a single list of integer status values.
 * getRelateRequestClass returns the paired request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;

import java.util.List;

public class GetRecordPeriodResponse extends BaseResponse<GetRecordPeriodRequest> {

    public Body body;

    public static class Body {
        public List<Integer> status;
    }

    @Override
    public Class<GetRecordPeriodRequest> getRelateRequestClass() {
        return GetRecordPeriodRequest.class;
    }
}
