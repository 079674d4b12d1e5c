/*
 * Ties the reply for CommonDeviceRecordRequest to that request class; it declares no body, so only
 * base fields are read.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;

public class CommonDeviceRecordResponse extends BaseResponse<CommonDeviceRecordRequest> {
    @Override
    public Class<CommonDeviceRecordRequest> getRelateRequestClass() {
        return CommonDeviceRecordRequest.class;
    }
}
