/*
 * Response for EditInfraredDeviceRequest that declares no fields of its own and only names the
 * paired request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.EditInfraredDeviceRequest;

public class EditInfraredDeviceResponse extends BaseResponse<EditInfraredDeviceRequest> {

    @Override
    public Class<EditInfraredDeviceRequest> getRelateRequestClass() {
        return EditInfraredDeviceRequest.class;
    }
}
