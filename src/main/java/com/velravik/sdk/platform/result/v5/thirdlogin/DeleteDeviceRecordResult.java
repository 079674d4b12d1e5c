/*
 * Wraps a DeleteDeviceRecordResponse in the platform result type. createBy is empty, and the class
 * adds no fields of its own.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;

public class DeleteDeviceRecordResult extends PlatformApiResult<DeleteDeviceRecordResponse> {
    public DeleteDeviceRecordResult(DeleteDeviceRecordResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeleteDeviceRecordResponse response) {
    }
}
