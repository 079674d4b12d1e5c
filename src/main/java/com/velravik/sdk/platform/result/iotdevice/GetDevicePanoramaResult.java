package com.velravik.sdk.platform.result.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;

/**
 * @hide
 */
public class GetDevicePanoramaResult extends PlatformApiResult<GetDevicePanoramaResponse> {

    public String image_url;
    public String sha256;

    public GetDevicePanoramaResult(GetDevicePanoramaResponse response) {
        super(response);
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getImageSha256() {
        return sha256;
    }

    @Override
    public void createBy(GetDevicePanoramaResponse response) {
        // The assignment stores the URL in image_url even when no hash is later found.
        if (response != null && (!TextUtils.isEmpty(image_url = response.body.url))) {
            // If "sha256=" is absent, indexOf gives -1 and the start becomes 6, so no hash
            // is read.
            int startIndexSha256 = image_url.indexOf("sha256=") + 7;
            // Takes exactly 32 characters; a shorter remainder leaves
            // sha256 unset.
            if (startIndexSha256 >= 7 && image_url.length() >= startIndexSha256 + 32) {
                sha256 = image_url.substring(startIndexSha256, startIndexSha256 + 32);
            }
        }
    }
}
