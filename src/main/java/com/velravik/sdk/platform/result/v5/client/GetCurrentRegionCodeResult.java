/*
 * A PlatformApiResult over GetCurrentRegionCodeResponse whose createBy is empty, so whatever
 * callers need stays with what the base class holds.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;

public class GetCurrentRegionCodeResult extends PlatformApiResult<GetCurrentRegionCodeResponse> {
    public GetCurrentRegionCodeResult(GetCurrentRegionCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetCurrentRegionCodeResponse response) {
    }
}
