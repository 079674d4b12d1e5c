/*
 * Builds an AgreementInfo from a user agreement response, holding the version and the scroll, term
 * and privacy URLs, and returns it through getAgreementInfo.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AgreementInfo;
import com.velravik.sdk.platform.response.v5.userreg.GetUserAgreementResponse;

public class GetUserAgreementResult extends PlatformApiResult<GetUserAgreementResponse> {

    public GetUserAgreementResult(GetUserAgreementResponse response) {
        super(response);
        createBy(response);
    }
    /**
     * Stays null when the body is null; unlike UserAgreementCheckResult, the current agreement
     * version is not copied.
     */
    private AgreementInfo mInfo;

    /**
     * Do some work, create your data by {@code response}
     *
     * @param response the response bean
     */
    @Override
    public void createBy(GetUserAgreementResponse response) {
        // response is dereferenced without a null check, so callers must pass a non-null response.
        GetUserAgreementResponse.Body body = response.body;
        if (body != null) {
            mInfo = new AgreementInfo();
            mInfo.setAgreementVer(body.agreement_ver);
            mInfo.setAgreementUrl(body.agreement_url_scroll);
            mInfo.setAgreementTermUrl(body.agreement_term_url);
            mInfo.setAgreementPrivacyUrl(body.agreement_privacy_url);
        }

    }

    public AgreementInfo getAgreementInfo() {
        return mInfo;
    }
}
