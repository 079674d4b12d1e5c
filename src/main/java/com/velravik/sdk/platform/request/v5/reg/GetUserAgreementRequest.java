/*
 * Builds the GetUserAgreement request, with the caller's language code as its only body field.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserAgreementRequest extends V5BaseRequest {

    public Body body;


    public GetUserAgreementRequest(int requestId, String appLang) {
        super("GetUserAgreement", requestId);
        body = new Body();
        body.app_lang = appLang;
    }

    public class Body {
        public String app_lang;

    }
}
