/*
 * Reads the reply to GetUserNameByQrCodeRequest as a single Body holding one user_name string.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserNameByQrCodeRequest;

public class GetUserNameByQrCodeResponse extends BaseResponse<GetUserNameByQrCodeRequest> {
    public Body body;

    @Override
    public Class<GetUserNameByQrCodeRequest> getRelateRequestClass() {
        return GetUserNameByQrCodeRequest.class;
    }

    public class Body {
        public String user_name;
    }
}
