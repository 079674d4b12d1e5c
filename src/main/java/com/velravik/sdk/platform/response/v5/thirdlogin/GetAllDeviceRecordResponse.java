package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;

public class GetAllDeviceRecordResponse extends BaseResponse<GetAllDeviceRecordRequest> {
    @Override
    public Class<GetAllDeviceRecordRequest> getRelateRequestClass() {
        return GetAllDeviceRecordRequest.class;
    }
}
