/*
 * Response type for CancelSyncDevToHilinkRequest with no body fields. getRelateRequestClass
 * returns that request class to pair the two.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.CancelSyncDevToHilinkRequest;

public class CancelSyncDevToHilinkResponse extends BaseResponse<CancelSyncDevToHilinkRequest> {
    @Override
    public Class<CancelSyncDevToHilinkRequest> getRelateRequestClass() {
        return CancelSyncDevToHilinkRequest.class;
    }
}
