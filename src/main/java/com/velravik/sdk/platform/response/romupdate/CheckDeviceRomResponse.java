/*
 * Pairs the device ROM check reply with CheckDeviceRomRequest through getRelateRequestClass and
 * declares no payload fields beyond those BaseResponse supplies.
 */
package com.velravik.sdk.platform.response.romupdate;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;

public class CheckDeviceRomResponse extends BaseResponse<CheckDeviceRomRequest> {

    @Override
    public Class<CheckDeviceRomRequest> getRelateRequestClass() {
        return CheckDeviceRomRequest.class;
    }
}
