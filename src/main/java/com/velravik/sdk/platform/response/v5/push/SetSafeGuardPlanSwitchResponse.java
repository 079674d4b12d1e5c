/*
 * Ties this reply type to SetSafeGuardPlanSwitchRequest by returning it from
 * getRelateRequestClass; the class holds no fields.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;

public class SetSafeGuardPlanSwitchResponse extends BaseResponse<SetSafeGuardPlanSwitchRequest> {
    @Override
    public Class<SetSafeGuardPlanSwitchRequest> getRelateRequestClass() {
        return SetSafeGuardPlanSwitchRequest.class;
    }
}
