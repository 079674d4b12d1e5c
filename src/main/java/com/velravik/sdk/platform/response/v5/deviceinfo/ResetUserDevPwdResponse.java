/*
 * Links the device password reset reply to ResetUserDevPwdRequest and holds nothing beyond
 * BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ResetUserDevPwdRequest;

public class ResetUserDevPwdResponse extends BaseResponse<ResetUserDevPwdRequest> {

    @Override
    public Class<ResetUserDevPwdRequest> getRelateRequestClass() {
        return ResetUserDevPwdRequest.class;
    }
}
