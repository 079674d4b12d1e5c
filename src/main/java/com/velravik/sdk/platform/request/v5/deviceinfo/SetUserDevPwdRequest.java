/*
 * Builds a "SetUserDevPwd" request whose body pairs one device id with a password, both stored
 * exactly as given with no checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetUserDevPwdRequest extends V5BaseRequest {

    Body body;

    public SetUserDevPwdRequest(int request_id, String device_id, String pwd) {
        super("SetUserDevPwd", request_id);
        body = new Body();
        body.device_id = device_id;
        body.password = pwd;
    }

    class Body {
        String device_id;
        String password;
    }
}
