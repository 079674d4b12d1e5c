/*
 * Builds an "UploadDevicePanorama" request that carries a device id, a SHA-256 string for the
 * image and the image data as text. The constructor passes all of them through without checking.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadDevicePanoramaRequest extends V5BaseRequest {

    public UploadDevicePanoramaRequest(int request_id, String deviceId, String sha256, String imageData) {
        super("UploadDevicePanorama", request_id);
        body = new Body();
        body.device_id = deviceId;
        body.image_sha256 = sha256;
        body.image_data = imageData;
    }

    public Body body;

    public class Body {
        public String device_id;
        public String image_sha256;
        public String image_data;
    }
}
