package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.LanguageUtil;

public class AcceptUserAgreementRequest extends V5BaseRequest {
    public Body body;

    public AcceptUserAgreementRequest(int requestId, boolean acceptAgreement, String agreementVer) {
        super("AcceptUserAgreement", requestId);
        body = new Body();
        // True maps to 1 and false to 2, the same encoding as SetDeviceLockRequest.
        body.accept_agreement = acceptAgreement ? 1 : 2;
        body.agreement_ver = agreementVer;
        // Language is read from the system via the Velravik builder context, not passed in, so
        // Velravik must be initialised first.
        body.agreement_lang = LanguageUtil.getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
    }

    private class Body {
        public int accept_agreement;
        public String agreement_ver;
        public String agreement_lang;
    }
}
