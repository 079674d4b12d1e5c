/*
 * Links this reply type to AccountComplaintRequest by returning it from getRelateRequestClass, and
 * declares no fields of its own.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.AccountComplaintRequest;

public class AccountComplaintResponse extends BaseResponse<AccountComplaintRequest> {
    @Override
    public Class<AccountComplaintRequest> getRelateRequestClass() {
        return AccountComplaintRequest.class;
    }
}
