/*
 * Typed result for GetWatchUrlResponse. The createBy override is empty, so the class holds no
 * fields of its own.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;

public class GetWatchUrlResult extends PlatformApiResult<GetWatchUrlResponse> {

    public GetWatchUrlResult(GetWatchUrlResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetWatchUrlResponse response) {
    }
}
