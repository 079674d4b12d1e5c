/*
 * Reads the reply to GetPushWechatQrCodeRequest as one Body holding a qrcode_url string and the
 * wechat_name.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;

public class GetPushWechatQrCodeResponse extends BaseResponse<GetPushWechatQrCodeRequest> {
    public Body body;

    @Override
    public Class<GetPushWechatQrCodeRequest> getRelateRequestClass() {
        return GetPushWechatQrCodeRequest.class;
    }

    public class Body {
        public String qrcode_url;
        public String wechat_name;
    }
}
