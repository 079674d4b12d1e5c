/*
 * Returns the result of UploadDevicePositionSnapRequest as a single Body holding one image_url
 * string, and names that request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;

public class UploadDevicePositionSnapResponse extends BaseResponse<UploadDevicePositionSnapRequest> {

    public Body body;

    public static class Body {
        public String image_url;
    }

    @Override
    public Class<UploadDevicePositionSnapRequest> getRelateRequestClass() {
        return UploadDevicePositionSnapRequest.class;
    }
}
