/*
 * Wraps GetDataArchiveDayResponse for the PlatformApiResult base. Nothing is parsed into this
 * class, since createBy is left empty.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;

public class GetDataArchiveDayResult extends PlatformApiResult<GetDataArchiveDayResponse> {

    public GetDataArchiveDayResult(GetDataArchiveDayResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDataArchiveDayResponse response) {
    }
}
