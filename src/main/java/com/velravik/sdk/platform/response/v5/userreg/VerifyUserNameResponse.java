/*
 * Ties the reply for VerifyUserNameRequest to that request class; it declares no body, so only
 * base fields are read.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;

public class VerifyUserNameResponse extends BaseResponse<VerifyUserNameRequest> {
    @Override
    public Class<VerifyUserNameRequest> getRelateRequestClass() {
        return VerifyUserNameRequest.class;
    }
}
