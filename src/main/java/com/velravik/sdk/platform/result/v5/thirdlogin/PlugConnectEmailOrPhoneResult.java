/*
 * Wraps a PlugConnectEmailOrPhoneResponse in the platform result type. createBy is empty, so the
 * class stores nothing beyond that response.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;

public class PlugConnectEmailOrPhoneResult extends PlatformApiResult<PlugConnectEmailOrPhoneResponse> {
    public PlugConnectEmailOrPhoneResult(PlugConnectEmailOrPhoneResponse response) {
        super(response);
    }

    @Override
    public void createBy(PlugConnectEmailOrPhoneResponse response) {
    }
}
