/*
 * Pairs this reply type with ConnectEmailOrPhoneRequest through getRelateRequestClass, and
 * declares no fields of its own.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneRequest;

public class ConnectEmailOrPhoneResponse extends BaseResponse<ConnectEmailOrPhoneRequest> {
    @Override
    public Class<ConnectEmailOrPhoneRequest> getRelateRequestClass() {
        return ConnectEmailOrPhoneRequest.class;
    }
}
