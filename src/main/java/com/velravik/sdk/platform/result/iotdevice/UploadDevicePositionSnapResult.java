/*
 * Reads the image URL from the body of an UploadDevicePositionSnapResponse and hands it out
 * through getImageUrl.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponse;

public class UploadDevicePositionSnapResult extends PlatformApiResult<UploadDevicePositionSnapResponse> {
    /**
     * Stays null when the response has no body or createBy has not run.
     */
    private String imageUrl;

    public UploadDevicePositionSnapResult(UploadDevicePositionSnapResponse response) {
        super(response);
    }

    @Override
    public void createBy(UploadDevicePositionSnapResponse response) {
        if (response.body != null) {
            imageUrl = response.body.image_url;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
