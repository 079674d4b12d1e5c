/*
 * Pairs the suspend reply with SetSuspendRequest and holds nothing beyond BaseResponse's members.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSuspendRequest;

public class SetSuspendResponse extends BaseResponse<SetSuspendRequest> {

    @Override
    public Class<SetSuspendRequest> getRelateRequestClass() {
        return SetSuspendRequest.class;
    }
}
