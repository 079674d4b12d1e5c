/*
 * Builds a "UserDeviceShare" request from a caller-built list of Share entries, each naming a
 * device, a user and an action number.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UserDeviceShareRequest extends V5BaseRequest {


    Body body;

    public UserDeviceShareRequest(int request_id, List<Share> shares) {
        super("UserDeviceShare", request_id);
        body = new Body();
        // The list is stored by reference, so entries changed after construction show up in the
        // request.
        body.shares = shares;
    }

    public static class Share {

        public String device_id;
        public String user_name;
        public int action;
    }

    class Body {

        List<Share> shares;
    }
}
