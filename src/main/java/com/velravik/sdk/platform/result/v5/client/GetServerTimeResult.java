/*
 * Keeps the server_timestamp_ms from the response body as a long for getServerTimeMs.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetServerTimeResponse;

public class GetServerTimeResult extends PlatformApiResult<GetServerTimeResponse> {
    private long serverTimeMs;

    public GetServerTimeResult(GetServerTimeResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetServerTimeResponse response) {
        // With no body the field keeps its value, which stays 0 if createBy never set it.
        if (response.body != null) {
            serverTimeMs = response.body.server_timestamp_ms;
        }
    }

    public long getServerTimeMs() {
        return serverTimeMs;
    }
}
