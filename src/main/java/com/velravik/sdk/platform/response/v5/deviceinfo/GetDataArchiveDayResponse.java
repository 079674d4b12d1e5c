/*
 * Pairs the daily data archive reply with GetDataArchiveDayRequest by class; no payload fields are
 * declared.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveDayRequest;

public class GetDataArchiveDayResponse extends BaseResponse<GetDataArchiveDayRequest> {

    @Override
    public Class<GetDataArchiveDayRequest> getRelateRequestClass() {
        return GetDataArchiveDayRequest.class;
    }
}
