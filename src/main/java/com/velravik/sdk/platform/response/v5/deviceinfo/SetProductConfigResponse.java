/*
 * Connects the product config update reply to SetProductConfigRequest by class, with no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetProductConfigRequest;

public class SetProductConfigResponse extends BaseResponse<SetProductConfigRequest> {

    @Override
    public Class<SetProductConfigRequest> getRelateRequestClass() {
        return SetProductConfigRequest.class;
    }
}
