/*
 * Pairs this reply with CheckUserDevPwdNilRequest via getRelateRequestClass; it declares no fields
 * beyond those in BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdNilRequest;

public class CheckUserDevPwdNilResponse extends BaseResponse<CheckUserDevPwdNilRequest> {

    @Override
    public Class<CheckUserDevPwdNilRequest> getRelateRequestClass() {
        return CheckUserDevPwdNilRequest.class;
    }
}
