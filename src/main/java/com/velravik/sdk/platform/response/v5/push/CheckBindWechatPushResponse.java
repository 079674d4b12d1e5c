/*
 * Reads the reply to CheckBindWechatPushRequest as one Body holding an int is_bind flag and the
 * bound wechat_name.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;

public class CheckBindWechatPushResponse extends BaseResponse<CheckBindWechatPushRequest> {
    public Body body;

    @Override
    public Class<CheckBindWechatPushRequest> getRelateRequestClass() {
        return CheckBindWechatPushRequest.class;
    }

    /**
     * is_bind is an int rather than a boolean, so callers compare it as a number.
     */
    public class Body {
        public int is_bind;
        public String wechat_name;
    }
}
