/*
 * Binds this reply type to PlugConnectEmailOrPhoneRequest through getRelateRequestClass, and
 * declares no body fields of its own.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;

public class PlugConnectEmailOrPhoneResponse extends BaseResponse<PlugConnectEmailOrPhoneRequest> {
    @Override
    public Class<PlugConnectEmailOrPhoneRequest> getRelateRequestClass() {
        return PlugConnectEmailOrPhoneRequest.class;
    }
}
