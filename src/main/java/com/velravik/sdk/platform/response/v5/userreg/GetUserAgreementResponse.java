/*
 * Reply to GetUserAgreementRequest, whose body gives the agreement version and three agreement
 * page URLs.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.GetUserAgreementRequest;

public class GetUserAgreementResponse extends BaseResponse<GetUserAgreementRequest> {
    public Body body;

    @Override
    public Class<GetUserAgreementRequest> getRelateRequestClass() {
        return GetUserAgreementRequest.class;
    }

    /**
     * All four fields are strings, so the version is held as text rather than as a number.
     */
    public class Body {
        public String agreement_ver;
        public String agreement_url_scroll;
        public String agreement_term_url;
        public String agreement_privacy_url;
    }
}
