/*
 * Pairs this reply type with EmailOrPhoneVerifyRequest through getRelateRequestClass, and adds no
 * fields of its own.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneVerifyRequest;

public class EmailOrPhoneVerifyResponse extends BaseResponse<EmailOrPhoneVerifyRequest> {
    @Override
    public Class<EmailOrPhoneVerifyRequest> getRelateRequestClass() {
        return EmailOrPhoneVerifyRequest.class;
    }
}
