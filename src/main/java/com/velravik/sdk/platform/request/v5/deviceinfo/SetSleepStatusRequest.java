/*
 * Builds a SetSleepStatus request whose body is the caller's own list of Body entries, each
 * pairing a device id with an online integer; Body is static, so callers can build entries without
 * a request instance.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SetSleepStatusRequest extends V5BaseRequest {

    public List<Body> body;

    public static class Body {

        public String device_id;
        public int online;

    }

    public SetSleepStatusRequest(int requestId, List<Body> onlineInfos) {
        super("SetSleepStatus", requestId);
        body = onlineInfos;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
