/*
 * Wraps SwapUserServicesPriceResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;

public class SwapUserServicesPriceResult extends PlatformApiResult<SwapUserServicesPriceResponse> {

    public SwapUserServicesPriceResult(SwapUserServicesPriceResponse response) {
        super(response);
    }

    @Override
    public void createBy(SwapUserServicesPriceResponse response) {
    }
}
