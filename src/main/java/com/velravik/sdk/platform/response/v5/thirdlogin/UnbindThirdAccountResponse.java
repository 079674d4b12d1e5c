/*
 * Ties this reply type to UnbindThirdAccountRequest through getRelateRequestClass, adding no
 * fields beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountRequest;

public class UnbindThirdAccountResponse extends BaseResponse<UnbindThirdAccountRequest> {
    @Override
    public Class<UnbindThirdAccountRequest> getRelateRequestClass() {
        return UnbindThirdAccountRequest.class;
    }
}
