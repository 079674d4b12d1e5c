/*
 * Reply to GetAppManualUrlRequest whose body holds a single url string.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;

public class GetAppManualUrlResponse extends BaseResponse<GetAppManualUrlRequest> {
    public Body body;

    @Override
    public Class<GetAppManualUrlRequest> getRelateRequestClass() {
        return GetAppManualUrlRequest.class;
    }

    /**
     * A non-static inner class: creating one needs an enclosing GetAppManualUrlResponse instance.
     */
    public class Body {
        public String url;
    }
}
