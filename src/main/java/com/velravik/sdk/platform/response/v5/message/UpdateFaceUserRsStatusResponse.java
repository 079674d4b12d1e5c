/*
 * Ties this reply type to UpdateFaceRequestStatusV5 through getRelateRequestClass, adding no
 * fields beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceRequestStatusV5;

public class UpdateFaceUserRsStatusResponse extends BaseResponse<UpdateFaceRequestStatusV5> {
    @Override
    public Class<UpdateFaceRequestStatusV5> getRelateRequestClass() {
        return UpdateFaceRequestStatusV5.class;
    }
}
