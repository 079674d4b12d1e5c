/*
 * Response for RemoveHomeAreaRequest; it declares no fields and only returns that request class.
 */
package com.velravik.sdk.platform.response.home;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;

public class RemoveHomeAreaResponse extends BaseResponse<RemoveHomeAreaRequest> {
    @Override
    public Class<RemoveHomeAreaRequest> getRelateRequestClass() {
        return RemoveHomeAreaRequest.class;
    }
}
