/*
 * Copies the caller's user name, phone code and region code into the body, and adds the numeric
 * code of the user type.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * Request named "UserReg" that starts registration; the client id and enterprise code come from
 * the Velravik builder.
 */
public class UserRegRequest extends V5BaseRequest {

    public Body body;

    public UserRegRequest(int requestId, String userName, UserType type, String phoneCode, String regionCode) {
        super("UserReg", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.region_code = regionCode;
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.user_name = userName;
        // type must not be null; the body holds its getNum() code.
        body.user_type = type.getNum();
        body.core_code = Velravik.get().getBuilder().getEnterpriseCode();
    }

    public class Body {
        public String core_code;
        public String client_id;
        public String phone_code;
        public String region_code;
        public String user_name;
        public int user_type;

    }
}
