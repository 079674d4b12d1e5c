/*
 * Pairs the device password set reply with SetUserDevPwdRequest by class and declares no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetUserDevPwdRequest;

public class SetUserDevPwdResponse extends BaseResponse<SetUserDevPwdRequest> {

    @Override
    public Class<SetUserDevPwdRequest> getRelateRequestClass() {
        return SetUserDevPwdRequest.class;
    }
}
