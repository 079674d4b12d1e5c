/*
 * Builds a SetUserSetting request for one flag: is_open_safe is sent as 1 for true and 2 for
 * false.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceLockRequest extends V5BaseRequest {
    Body body;

    public SetDeviceLockRequest(boolean is_open_safe) {
        super("SetUserSetting");
        body = new Body();
        body.is_open_safe = is_open_safe ? 1:2;
    }

    public class Body {
        int  is_open_safe;
    }
}
