/*
 * Links this reply type to UpdateFaceUserRequestV5 by returning it from getRelateRequestClass; no
 * body fields are declared.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceUserRequestV5;

public class UpdateFaceUserResponse extends BaseResponse<UpdateFaceUserRequestV5> {
    @Override
    public Class<UpdateFaceUserRequestV5> getRelateRequestClass() {
        return UpdateFaceUserRequestV5.class;
    }
}
