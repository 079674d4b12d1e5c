/*
 * Reads the reply to GetUserQrCodeRequest as one Body with a qr_code string, linked through
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserQrCodeRequest;

public class GetUserQrCodeResponse extends BaseResponse<GetUserQrCodeRequest> {
    public Body body;

    @Override
    public Class<GetUserQrCodeRequest> getRelateRequestClass() {
        return GetUserQrCodeRequest.class;
    }

    public class Body {
        public String qr_code;
    }
}
