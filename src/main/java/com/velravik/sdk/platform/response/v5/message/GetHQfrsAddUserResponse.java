/*
 * Binds this reply type to AddFaceUserRequestV5 through getRelateRequestClass; the class and
 * request names differ, and no fields are declared.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.AddFaceUserRequestV5;

public class GetHQfrsAddUserResponse extends BaseResponse<AddFaceUserRequestV5> {
    @Override
    public Class<AddFaceUserRequestV5> getRelateRequestClass() {
        return AddFaceUserRequestV5.class;
    }
}
