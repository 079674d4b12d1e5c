/*
 * Result type for SetHomeAreaRequest with no payload fields, only the paired request class.
 */
package com.velravik.sdk.platform.response.home;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;

public class SetHomeAreaResponse extends BaseResponse<SetHomeAreaRequest> {
    @Override
    public Class<SetHomeAreaRequest> getRelateRequestClass() {
        return SetHomeAreaRequest.class;
    }
}
