/*
 * Builds a CheckUserDevPwdNil request whose body holds the caller's list of device ids as given,
 * with no null or emptiness checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class CheckUserDevPwdNilRequest extends V5BaseRequest {
    Body body;

    class Body {
        List<String> device_ids;
    }

    public CheckUserDevPwdNilRequest(int request_id, List<String> deviceIds) {
        super("CheckUserDevPwdNil", request_id);
        body = new Body();
        body.device_ids = deviceIds;
    }
}
