/*
 * Wraps a SelectPushPlatformResponse in PlatformApiResult; createBy takes nothing from it, so the
 * class contributes no fields or getters.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;

public class SelectPushPlatformResult extends PlatformApiResult<SelectPushPlatformResponse> {
    public SelectPushPlatformResult(SelectPushPlatformResponse response) {
        super(response);
    }

    @Override
    public void createBy(SelectPushPlatformResponse response) {
    }
}
