/*
 * Builds an "UploadDeviceVisitPointSnap" request for one device and one visit point id, with a
 * hash string and the image data as text.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.BaseRequest;

public class UploadDevicePositionSnapRequest extends BaseRequest {

    public UploadDevicePositionSnapRequest(int request_id, String deviceId, String pointId, String imageSha256, String imageData) {
        super("UploadDeviceVisitPointSnap", request_id);
        body = new Body();
        body.device_id = deviceId;
        body.point_id = pointId;
        body.image_md5 = imageSha256;
        body.image_data = imageData;
    }

    @Override
    public boolean verifyParameters() {
        // Any values pass, including null image data.
        return true;
    }

    Body body;

    class Body {
        String device_id;
        String point_id;
        String image_md5;
        String image_data;
    }
}
