/*
 * Binds the location update reply to SetLocationRequest by class and adds no payload fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetLocationRequest;

public class SetLocationResponse extends BaseResponse<SetLocationRequest> {

    @Override
    public Class<SetLocationRequest> getRelateRequestClass() {
        return SetLocationRequest.class;
    }
}
