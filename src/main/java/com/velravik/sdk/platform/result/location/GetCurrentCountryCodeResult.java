/*
 * Wraps a GetCurrentRegionCodeResponse as a PlatformApiResult; createBy reads nothing from it, so
 * this type holds no code field of its own beyond its base.
 */
package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;

/**
 * The country the platform places the phone in.
 */
public class GetCurrentCountryCodeResult extends PlatformApiResult<GetCurrentRegionCodeResponse> {

    public GetCurrentCountryCodeResult(GetCurrentRegionCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetCurrentRegionCodeResponse response) {
    }
}
