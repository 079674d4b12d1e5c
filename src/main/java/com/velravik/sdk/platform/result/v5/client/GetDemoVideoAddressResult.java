/*
 * Holds the video_address taken from the response body, which getVideo_address hands back.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;

public class GetDemoVideoAddressResult extends PlatformApiResult<GetDemoVideoAddressResponse> {
    private String video_address;

    public GetDemoVideoAddressResult(GetDemoVideoAddressResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDemoVideoAddressResponse response) {
        // With no body the field keeps its earlier value, which is null if nothing has set it.
        if (response.body != null) {
            video_address = response.body.video_address;
        }
    }

    public String getVideo_address() {
        return video_address;
    }
}
