/*
 * Reads the reply to UserAgreementCheckRequest as one Body with an accept flag, version strings
 * and agreement links.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserAgreementCheckRequest;

public class UserAgreementCheckResponse extends BaseResponse<UserAgreementCheckRequest> {
    public Body body;

    @Override
    public Class<UserAgreementCheckRequest> getRelateRequestClass() {
        return UserAgreementCheckRequest.class;
    }

    /**
     * agreement_ver and now_agreement_ver are separate strings, so callers compare them
     * themselves; accept_agreement is an int flag.
     */
    public class Body {
        public int accept_agreement;
        public String agreement_ver;
        public String agreement_url_scroll;
        public String agreement_term_url;
        public String agreement_privacy_url;
        public String now_agreement_ver;
    }
}
