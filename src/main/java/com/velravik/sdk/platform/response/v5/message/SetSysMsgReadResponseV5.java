/*
 * Pairs this reply type with SetSysMsgReadRequestV5 through getRelateRequestClass; the class holds
 * no fields.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;

public class SetSysMsgReadResponseV5 extends BaseResponse<SetSysMsgReadRequestV5> {
    @Override
    public Class<SetSysMsgReadRequestV5> getRelateRequestClass() {
        return SetSysMsgReadRequestV5.class;
    }
}
