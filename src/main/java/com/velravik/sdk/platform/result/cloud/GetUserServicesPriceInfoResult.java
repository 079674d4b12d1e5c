/*
 * Wraps GetUserServicePricesInfoResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;

public class GetUserServicesPriceInfoResult extends PlatformApiResult<GetUserServicePricesInfoResponse> {

    public GetUserServicesPriceInfoResult(GetUserServicePricesInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserServicePricesInfoResponse response) {
    }
}
