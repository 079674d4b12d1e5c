/*
 * Builds a bodiless request for the "GetUserQrcode" operation, tagged with the caller's request
 * id.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserQrCodeRequest extends V5BaseRequest {

    public GetUserQrCodeRequest(int request_id) {
        super("GetUserQrcode", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
