/*
 * Ties GetAppManualUrlResponse to PlatformApiResult. No field is read from it here, because the
 * createBy override has an empty body.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;

public class GetAppManualUrlResult extends PlatformApiResult<GetAppManualUrlResponse> {
    public GetAppManualUrlResult(GetAppManualUrlResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetAppManualUrlResponse response) {
    }
}
