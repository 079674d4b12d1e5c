/*
 * Binds this reply type to AcceptUserAgreementRequest through getRelateRequestClass, and adds no
 * fields beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptUserAgreementRequest;

public class AcceptUserAgreementResponse extends BaseResponse<AcceptUserAgreementRequest> {
    @Override
    public Class<AcceptUserAgreementRequest> getRelateRequestClass() {
        return AcceptUserAgreementRequest.class;
    }
}
