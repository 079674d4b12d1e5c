/*
 * Ties the reply for modifying a device password to ModifyUserDevPwdRequest, declaring no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ModifyUserDevPwdRequest;

public class ModifyUserDevPwdResponse extends BaseResponse<ModifyUserDevPwdRequest> {

    @Override
    public Class<ModifyUserDevPwdRequest> getRelateRequestClass() {
        return ModifyUserDevPwdRequest.class;
    }
}
