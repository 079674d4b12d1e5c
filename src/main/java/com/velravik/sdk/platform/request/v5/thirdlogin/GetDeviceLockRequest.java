/*
 * Builds a bodiless request sent under the operation name "GetUserSetting", with no request id.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceLockRequest extends V5BaseRequest {

    public GetDeviceLockRequest() {
        super("GetUserSetting");
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
