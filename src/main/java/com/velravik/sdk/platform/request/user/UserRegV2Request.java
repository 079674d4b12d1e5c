/*
 * Builds a V3 "UserRegV2" request holding the phone code, user name, appDid and the user type as
 * an int.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

public class UserRegV2Request extends V3BaseRequest {

    public Body body;

    public UserRegV2Request(int requestId, String phoneCode, String userName, UserType userType, String appDid) {
        super("UserRegV2", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        // userType must be non-null; the body stores the int from getNum(), not the enum itself.
        body.user_type = userType.getNum();
        body.app_did = appDid;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public int user_type;
        public String app_did;
    }
}
