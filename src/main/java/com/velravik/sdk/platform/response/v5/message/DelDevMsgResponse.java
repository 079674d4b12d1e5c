/*
 * Ties this reply type to DelDevMsgRequest through getRelateRequestClass, and adds no fields
 * beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;

public class DelDevMsgResponse extends BaseResponse<DelDevMsgRequest> {
    @Override
    public Class<DelDevMsgRequest> getRelateRequestClass() {
        return DelDevMsgRequest.class;
    }
}
