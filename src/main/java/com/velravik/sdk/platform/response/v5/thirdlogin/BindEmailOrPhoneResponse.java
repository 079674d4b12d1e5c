/*
 * Binds this reply type to BindEmailOrPhoneRequest through getRelateRequestClass, adding no fields
 * beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneRequest;

public class BindEmailOrPhoneResponse extends BaseResponse<BindEmailOrPhoneRequest> {
    @Override
    public Class<BindEmailOrPhoneRequest> getRelateRequestClass() {
        return BindEmailOrPhoneRequest.class;
    }
}
