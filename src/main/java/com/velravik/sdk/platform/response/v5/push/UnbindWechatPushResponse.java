/*
 * Pairs this reply type with UnBindWechatPushRequest through getRelateRequestClass; no body fields
 * are declared.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;

public class UnbindWechatPushResponse extends BaseResponse<UnBindWechatPushRequest> {
    @Override
    public Class<UnBindWechatPushRequest> getRelateRequestClass() {
        return UnBindWechatPushRequest.class;
    }
}
