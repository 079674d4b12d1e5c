/*
 * Builds the UserRegCheck request. The caller's registration values go into the body, with a
 * placeholder for a missing location and a numeric code for agreement acceptance. The agreement
 * language is added from the system settings.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.LanguageUtil;

public class UserRegCheckRequest extends V5BaseRequest {

    public Body body;
    public UserRegCheckRequest(int requestId, String phoneCode, String userName, String userPass, String verificationCode, String location,
                               boolean acceptAgreement, String agreementVer) {
        super("UserRegCheck", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.user_pass = userPass;
        body.verification_code = verificationCode;
        // A null location is replaced with a single comma, so the body never holds null for this
        // field.
        if (location == null) {
            location = ",";
        }
        body.location = location;
        // Acceptance is coded as 1 and refusal as 2, not 0.
        body.accept_agreement = acceptAgreement ? 1 : 2;
        body.agreement_ver =agreementVer;
        // The agreement language comes from the system settings through the Velravik builder's
        // context, which must already be set up.
        body.agreement_lang =  LanguageUtil.getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String user_pass;
        public String verification_code;
        public String location ;
        public int accept_agreement;
        public String agreement_ver;
        public String agreement_lang;

    }
}
