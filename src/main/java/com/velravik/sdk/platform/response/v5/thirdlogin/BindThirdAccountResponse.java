/*
 * Ties this reply type to BindThirdAccountRequest by returning it from getRelateRequestClass; the
 * class holds no body fields.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountRequest;

public class BindThirdAccountResponse extends BaseResponse<BindThirdAccountRequest> {
    @Override
    public Class<BindThirdAccountRequest> getRelateRequestClass() {
        return BindThirdAccountRequest.class;
    }
}
