package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;

public class GetAllDeviceRecordResult extends PlatformApiResult<GetAllDeviceRecordResponse> {
    public GetAllDeviceRecordResult(GetAllDeviceRecordResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetAllDeviceRecordResponse response) {
    }
}
