/*
 * Pulls the user name out of the QR code lookup response body and exposes it through
 * getUsernameV2.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;

public class GetUserNameByQrCodeResult extends PlatformApiResult<GetUserNameByQrCodeResponse> {
    private String username;

    public GetUserNameByQrCodeResult(GetUserNameByQrCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserNameByQrCodeResponse response) {
        // With no body, username stays null.
        if (response.body != null) {
            username = response.body.user_name;
        }
    }

    /**
     * Returns the user_name taken from the body, or null when there was no body.
     */
    public String getUsernameV2() {
        return username;
    }
}
