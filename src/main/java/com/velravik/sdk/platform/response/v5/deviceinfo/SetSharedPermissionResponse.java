/*
 * Connects the shared permission update reply to SetSharedPermissionRequest via
 * getRelateRequestClass, adding no fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;

public class SetSharedPermissionResponse extends BaseResponse<SetSharedPermissionRequest> {

    @Override
    public Class<SetSharedPermissionRequest> getRelateRequestClass() {
        return SetSharedPermissionRequest.class;
    }
}
