/*
 * Pairs the hourly data archive reply with GetDataArchiveHourRequest by class; no payload fields
 * are declared.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveHourRequest;

public class GetDataArchiveHourResponse extends BaseResponse<GetDataArchiveHourRequest> {

    @Override
    public Class<GetDataArchiveHourRequest> getRelateRequestClass() {
        return GetDataArchiveHourRequest.class;
    }
}
