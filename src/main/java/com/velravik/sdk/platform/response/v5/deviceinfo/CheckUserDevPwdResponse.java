/*
 * Ties the device password check reply to CheckUserDevPwdRequest by class, adding no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdRequest;

public class CheckUserDevPwdResponse extends BaseResponse<CheckUserDevPwdRequest> {

    @Override
    public Class<CheckUserDevPwdRequest> getRelateRequestClass() {
        return CheckUserDevPwdRequest.class;
    }
}
