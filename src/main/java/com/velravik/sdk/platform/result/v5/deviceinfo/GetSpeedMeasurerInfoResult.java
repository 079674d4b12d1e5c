/*
 * Copies the downstream and upstream URLs from the response body into two fields that the getters
 * return.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;

public class GetSpeedMeasurerInfoResult extends PlatformApiResult<GetSpeedMeasurerInfoResponse> {
    private String downstreamUrl;
    private String upstreamUrl;

    public GetSpeedMeasurerInfoResult(GetSpeedMeasurerInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetSpeedMeasurerInfoResponse response) {
        // Both fields are set together from the same body. With no body, both keep their earlier
        // values, which are null if never set.
        if (response.body != null) {
            downstreamUrl = response.body.downstream_url;
            upstreamUrl = response.body.upstream_url;
        }
    }

    public String getDownstreamUrl() {
        return downstreamUrl;
    }

    public String getUpstreamUrl() {
        return upstreamUrl;
    }
}
