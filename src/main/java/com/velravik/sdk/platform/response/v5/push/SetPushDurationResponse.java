/*
 * Links this reply type to SetPushDurationRequest by returning it from getRelateRequestClass; no
 * fields are declared.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;

public class SetPushDurationResponse extends BaseResponse<SetPushDurationRequest> {
    @Override
    public Class<SetPushDurationRequest> getRelateRequestClass() {
        return SetPushDurationRequest.class;
    }
}
