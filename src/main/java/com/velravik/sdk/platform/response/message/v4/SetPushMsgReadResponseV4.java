/*
 * Response for SetPushMsgReadRequestV4 that declares no fields and only returns its paired request
 * class.
 */
package com.velravik.sdk.platform.response.message.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;

public class SetPushMsgReadResponseV4 extends BaseResponse<SetPushMsgReadRequestV4> {
    @Override
    public Class<SetPushMsgReadRequestV4> getRelateRequestClass() {
        return SetPushMsgReadRequestV4.class;
    }
}
