/*
 * Ties this reply type to EmailOrPhoneCheckRequest by returning it from getRelateRequestClass; the
 * class declares no fields.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneCheckRequest;

public class EmailOrPhoneCheckResponse extends BaseResponse<EmailOrPhoneCheckRequest> {
    @Override
    public Class<EmailOrPhoneCheckRequest> getRelateRequestClass() {
        return EmailOrPhoneCheckRequest.class;
    }
}
