/*
 * Pairs this reply type with DeleteFaceUserRequestV5 by returning it from getRelateRequestClass;
 * the class carries no body fields.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteFaceUserRequestV5;

public class DeleteFaceUserResponse extends BaseResponse<DeleteFaceUserRequestV5> {
    @Override
    public Class<DeleteFaceUserRequestV5> getRelateRequestClass() {
        return DeleteFaceUserRequestV5.class;
    }
}
