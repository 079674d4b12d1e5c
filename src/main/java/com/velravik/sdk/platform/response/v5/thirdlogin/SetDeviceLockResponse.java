/*
 * Links this reply type to SetDeviceLockRequest by returning it from getRelateRequestClass; no
 * body fields are declared.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.SetDeviceLockRequest;

public class SetDeviceLockResponse extends BaseResponse<SetDeviceLockRequest> {
    @Override
    public Class<SetDeviceLockRequest> getRelateRequestClass() {
        return SetDeviceLockRequest.class;
    }
}
