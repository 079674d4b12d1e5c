/*
 * Wraps a ConnectEmailOrPhoneResponse as a platform result. createBy is empty, so nothing from the
 * response is copied into fields.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;

public class ConnectEmailOrPhoneResult extends PlatformApiResult<ConnectEmailOrPhoneResponse> {
    public ConnectEmailOrPhoneResult(ConnectEmailOrPhoneResponse response) {
        super(response);
    }

    @Override
    public void createBy(ConnectEmailOrPhoneResponse response) {
    }
}
