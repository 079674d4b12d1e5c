/*
 * Reads whether the user has accepted the agreement, plus the agreement version and URLs, and
 * stores the flag and an AgreementInfo built once from the constructor.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AgreementInfo;
import com.velravik.sdk.platform.response.v5.userinfo.UserAgreementCheckResponse;

public class UserAgreementCheckResult extends PlatformApiResult<UserAgreementCheckResponse> {
    private int mAcceptAgreement;
    private AgreementInfo mAgreementInfo;

    public UserAgreementCheckResult(UserAgreementCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserAgreementCheckResponse response) {
        // Both the response and its body are checked, so a null response leaves the flag 0 and the
        // info null.
        if (response != null) {
            UserAgreementCheckResponse.Body body = response.body;
            if (body != null) {
                mAcceptAgreement = body.accept_agreement;
                mAgreementInfo = new AgreementInfo();
                mAgreementInfo.setAgreementVer(body.agreement_ver);
                mAgreementInfo.setAgreementUrl(body.agreement_url_scroll);
                mAgreementInfo.setAgreementTermUrl(body.agreement_term_url);
                mAgreementInfo.setAgreementPrivacyUrl(body.agreement_privacy_url);
                // now_agreement_ver is copied here as well; GetUserAgreementResult leaves it
                // unset.
                mAgreementInfo.setNow_agreement_ver(body.now_agreement_ver);
            }
        }
    }

    /**
     * @return 是否已同意协议
     */
    public boolean getAcceptAgreement() {
        // Only the value 1 counts as accepted; 0 or any other value gives false.
        return mAcceptAgreement == 1;
    }

    public AgreementInfo getAgreementInfo() {
        return mAgreementInfo;
    }

}
