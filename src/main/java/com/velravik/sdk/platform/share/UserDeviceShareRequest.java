/*
 * Builds the UserDeviceShare request by wrapping a caller-supplied list of Share entries in its
 * body under the name shares.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UserDeviceShareRequest extends V5BaseRequest {

    public Body body;

    public UserDeviceShareRequest(int requestId, List<Share> shares) {
        super("UserDeviceShare", requestId);
        body = new Body();
        body.shares = shares;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Static, so callers can create entries before any request exists; phone_code starts at 86
     * unless overwritten.
     */
    public static class Share {
        public String phone_code = "86";
        public String user_name;
        public String device_id;
        public int action;
        public String permission;
    }

    public class Body {
        public List<Share> shares;
    }
}
