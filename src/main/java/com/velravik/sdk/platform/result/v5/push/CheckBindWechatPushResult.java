/*
 * Reduces the bind-check response to two fields: whether a binding exists and the bound account
 * name. createBy fills both, and the getters return them.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;

public class CheckBindWechatPushResult extends PlatformApiResult<CheckBindWechatPushResponse> {
    private boolean binded;
    private String wechatName;

    public CheckBindWechatPushResult(CheckBindWechatPushResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckBindWechatPushResponse response) {
        // Without a body, binded stays false and wechatName stays null.
        if (response.body != null) {
            // Only is_bind equal to 1 counts as bound; 0, 2 or -1 all give false.
            binded = response.body.is_bind == 1;
            wechatName = response.body.wechat_name;
        }
    }

    public boolean isBinded() {
        return binded;
    }

    public String getWechatName() {
        return wechatName;
    }
}
