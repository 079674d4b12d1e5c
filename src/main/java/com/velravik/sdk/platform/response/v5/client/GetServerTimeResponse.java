/*
 * Response to GetServerTimeRequest. Its body holds two long server timestamps,
 * server_timestamp_sec and server_timestamp_ms.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetServerTimeRequest;

public class GetServerTimeResponse extends BaseResponse<GetServerTimeRequest> {
    public Body body;

    /**
     * Pairs this response type with GetServerTimeRequest.
     */
    @Override
    public Class<GetServerTimeRequest> getRelateRequestClass() {
        return GetServerTimeRequest.class;
    }

    public class Body {
        public long server_timestamp_sec;
        public long server_timestamp_ms;
        
    }
}
