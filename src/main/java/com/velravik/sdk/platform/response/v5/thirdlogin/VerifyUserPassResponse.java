/*
 * Links this reply type to VerifyUserPassRequset, named as spelled, by returning it from
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.VerifyUserPassRequset;

public class VerifyUserPassResponse extends BaseResponse<VerifyUserPassRequset> {
    @Override
    public Class<VerifyUserPassRequset> getRelateRequestClass() {
        return VerifyUserPassRequset.class;
    }
}
