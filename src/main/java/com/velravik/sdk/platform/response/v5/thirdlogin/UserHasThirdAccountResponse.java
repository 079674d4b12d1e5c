/*
 * Reads the reply to UserHasThirdAccountRequest as a list of linked accounts, each an int
 * account_type with its nick_name.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserHasThirdAccountRequest;
import java.util.List;

public class UserHasThirdAccountResponse extends BaseResponse<UserHasThirdAccountRequest> {
    public List<Body> body;

    @Override
    public Class<UserHasThirdAccountRequest> getRelateRequestClass() {
        return UserHasThirdAccountRequest.class;
    }

    /**
     * Inner class; account_type is a plain int code with no mapping given in this file.
     */
    public class Body {
        public int account_type;
        public String nick_name;
    }
}
