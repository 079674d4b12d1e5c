/*
 * Copies the QR code link and the account name out of the response body into two strings served by
 * the getters.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;

public class GetPushWechatQrCodeResult extends PlatformApiResult<GetPushWechatQrCodeResponse> {
    private String qrCodeUrl;
    private String wechatName;

    public GetPushWechatQrCodeResult(GetPushWechatQrCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushWechatQrCodeResponse response) {
        // Without a body, both strings stay null, so both getters return null.
        if (response.body != null) {
            qrCodeUrl = response.body.qrcode_url;
            wechatName = response.body.wechat_name;
        }
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getWechatName() {
        return wechatName;
    }
}
