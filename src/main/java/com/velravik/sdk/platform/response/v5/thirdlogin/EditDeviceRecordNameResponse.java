/*
 * Binds this reply type to EditDeviceRecordNameRequest through getRelateRequestClass, adding no
 * fields beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.EditDeviceRecordNameRequest;

public class EditDeviceRecordNameResponse extends BaseResponse<EditDeviceRecordNameRequest> {
    @Override
    public Class<EditDeviceRecordNameRequest> getRelateRequestClass() {
        return EditDeviceRecordNameRequest.class;
    }
}
