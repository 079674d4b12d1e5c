/*
 * Builds a GetUserNameByQrCode request that passes the request id to the base class and puts the
 * caller's qr_code string unchanged in its Body.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserNameByQrCodeRequest extends V5BaseRequest {
    public Body body;

    public GetUserNameByQrCodeRequest(int requestId,
                                      String qr_code) {
        super("GetUserNameByQrCode", requestId);
        body = new Body();
        body.qr_code = qr_code;
    }

    private class Body {
        String qr_code;
    }
}
