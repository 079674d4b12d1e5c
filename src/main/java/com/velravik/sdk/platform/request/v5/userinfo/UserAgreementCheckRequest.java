/*
 * Builds a UserAgreementCheck request. The request id goes to the base class, and the caller's
 * language is placed in the Body as app_lang.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserAgreementCheckRequest extends V5BaseRequest {
    public Body body;

    public UserAgreementCheckRequest(int requestId, String appLang) {
        super("UserAgreementCheck", requestId);
        body = new Body();
        body.app_lang = appLang;
    }

    private class Body {
        public String app_lang;
    }

}
