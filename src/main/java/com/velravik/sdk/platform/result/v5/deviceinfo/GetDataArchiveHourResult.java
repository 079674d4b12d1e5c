/*
 * Hands a GetDataArchiveHourResponse to PlatformApiResult. With an empty createBy, the class holds
 * no data beyond what the base keeps.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;

public class GetDataArchiveHourResult extends PlatformApiResult<GetDataArchiveHourResponse> {

    public GetDataArchiveHourResult(GetDataArchiveHourResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDataArchiveHourResponse response) {
    }
}
