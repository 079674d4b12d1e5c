/*
 * Builds the DelDeviceSharer request, carrying one share account as user_name with the phone code
 * fixed at 86.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDeviceSharerRequest extends V5BaseRequest {

    public Body body;

    public DelDeviceSharerRequest(int requestId, String shareAccount) {
        super("DelDeviceSharer", requestId);
        body = new Body();
        body.user_name = shareAccount;
    }

    @Override
    public boolean verifyParameters() {
        // No checks are made, so a null account is accepted.
        return true;
    }

    public class Body {
        public String user_name;
        public String phone_code = "86";
    }
}
