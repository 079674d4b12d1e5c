/*
 * Binds this reply type to SetMsgPushStatusRequest through getRelateRequestClass, adding no fields
 * beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;

public class SetMsgPushStatusResponse extends BaseResponse<SetMsgPushStatusRequest> {
    @Override
    public Class<SetMsgPushStatusRequest> getRelateRequestClass() {
        return SetMsgPushStatusRequest.class;
    }
}
