/*
 * Builds a GetDemoVideoAddress request on BaseRequest rather than V5BaseRequest, carrying only the
 * caller's video_type in its body, and accepts any value without checks.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDemoVideoAddressRequest extends BaseRequest {
    Body body;

    class Body {
        int video_type;
    }

    public GetDemoVideoAddressRequest(int request_id, int video_type) {
        super("GetDemoVideoAddress", request_id);
        body = new Body();
        body.video_type = video_type;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

}
