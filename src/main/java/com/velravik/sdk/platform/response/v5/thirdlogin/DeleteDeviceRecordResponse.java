/*
 * Links this reply type to DeleteDeviceRecordRequest by returning it from getRelateRequestClass;
 * no body fields are declared here.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;

public class DeleteDeviceRecordResponse extends BaseResponse<DeleteDeviceRecordRequest> {
    @Override
    public Class<DeleteDeviceRecordRequest> getRelateRequestClass() {
        return DeleteDeviceRecordRequest.class;
    }
}
