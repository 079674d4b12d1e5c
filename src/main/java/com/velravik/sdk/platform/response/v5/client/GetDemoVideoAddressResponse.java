/*
 * Reply to GetDemoVideoAddressRequest with a body holding a single video_address string.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;

public class GetDemoVideoAddressResponse extends BaseResponse<GetDemoVideoAddressRequest> {
    public Body body;

    @Override
    public Class<GetDemoVideoAddressRequest> getRelateRequestClass() {
        return GetDemoVideoAddressRequest.class;
    }

    /**
     * Non-static inner class, so each Body instance needs an enclosing response to be created.
     */
    public class Body {
        public String video_address;
    }
}
