/*
 * Reads the reply to GetDeviceLockRequest as a single Body whose int is_open_safe carries the lock
 * setting.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeviceLockRequest;

public class GetDeviceLockResponse extends BaseResponse<GetDeviceLockRequest> {
    public Body body;

    @Override
    public Class<GetDeviceLockRequest> getRelateRequestClass() {
        return GetDeviceLockRequest.class;
    }

    public class Body {
        public int is_open_safe;
    }
}
