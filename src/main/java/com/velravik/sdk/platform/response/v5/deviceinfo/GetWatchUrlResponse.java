/*
 * Returns GetWatchUrlRequest.class as the paired request type and declares no payload fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetWatchUrlRequest;

public class GetWatchUrlResponse extends BaseResponse<GetWatchUrlRequest> {

    @Override
    public Class<GetWatchUrlRequest> getRelateRequestClass() {
        return GetWatchUrlRequest.class;
    }
}
