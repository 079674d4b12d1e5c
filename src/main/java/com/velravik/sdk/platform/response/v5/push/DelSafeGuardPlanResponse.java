/*
 * Binds this reply type to DelSafeGuardPlanRequest through getRelateRequestClass; no fields are
 * declared here.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;

public class DelSafeGuardPlanResponse extends BaseResponse<DelSafeGuardPlanRequest> {
    @Override
    public Class<DelSafeGuardPlanRequest> getRelateRequestClass() {
        return DelSafeGuardPlanRequest.class;
    }
}
