/*
 * Binds this reply type to SetSafeGuardPlanRequest through getRelateRequestClass, adding no fields
 * beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;

public class SetSafeGuardPlanResponse extends BaseResponse<SetSafeGuardPlanRequest> {
    @Override
    public Class<SetSafeGuardPlanRequest> getRelateRequestClass() {
        return SetSafeGuardPlanRequest.class;
    }
}
