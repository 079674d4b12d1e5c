/*
 * Binds the push-status reply to SetMsgPushStatusRequest by returning that Class object, which the
 * erased generic argument cannot supply at runtime.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;

public class SetMsgPushStatusResponse extends BaseResponse<SetMsgPushStatusRequest> {
    @Override
    public Class<SetMsgPushStatusRequest> getRelateRequestClass() {
        return SetMsgPushStatusRequest.class;
    }
}
