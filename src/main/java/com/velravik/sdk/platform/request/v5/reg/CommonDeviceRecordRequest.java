/*
 * Builds the CommonDeviceRecord request from a user type, phone code and user name, passing the
 * name and request id to V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

public class CommonDeviceRecordRequest extends V5BaseRequest {

    public Body body;


    public CommonDeviceRecordRequest(int requestId, UserType userType, String phoneCode, String userName) {
        super("CommonDeviceRecord", requestId);
        body = new Body();
        // userType must not be null; the body holds its getNum() code.
        body.user_type = userType.getNum();
        body.phone_code = phoneCode;
        body.user_name = userName;
    }

    public class Body {
        public int user_type;
        public String user_name;
        public String phone_code;

    }
}
