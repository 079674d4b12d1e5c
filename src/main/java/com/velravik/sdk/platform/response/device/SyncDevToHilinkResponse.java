/*
 * Response type for SyncDevToHilinkRequest with no body fields. getRelateRequestClass names the
 * request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.SyncDevToHilinkRequest;

public class SyncDevToHilinkResponse extends BaseResponse<SyncDevToHilinkRequest> {
    @Override
    public Class<SyncDevToHilinkRequest> getRelateRequestClass() {
        return SyncDevToHilinkRequest.class;
    }
}
