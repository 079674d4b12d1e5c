/*
 * Response paired with RemoveHomeDeviceRequest; it holds no fields of its own and only reports the
 * request class.
 */
package com.velravik.sdk.platform.response.homedevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;

public class RemoveHomeDeviceResponse extends BaseResponse<RemoveHomeDeviceRequest> {
    @Override
    public Class<RemoveHomeDeviceRequest> getRelateRequestClass() {
        return RemoveHomeDeviceRequest.class;
    }
}
