/*
 * Binds this reply type to DeleteSystemMsgRequestV5 through getRelateRequestClass, and adds no
 * fields beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;

public class DeleteSystemMsgResponseV5 extends BaseResponse<DeleteSystemMsgRequestV5> {
    @Override
    public Class<DeleteSystemMsgRequestV5> getRelateRequestClass() {
        return DeleteSystemMsgRequestV5.class;
    }
}
