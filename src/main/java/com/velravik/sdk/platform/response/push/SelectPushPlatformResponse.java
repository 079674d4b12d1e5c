/*
 * Response for SelectPushPlatformRequest; it adds no payload fields and only reports the request
 * class it answers.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;

public class SelectPushPlatformResponse extends BaseResponse<SelectPushPlatformRequest> {
    @Override
    public Class<SelectPushPlatformRequest> getRelateRequestClass() {
        return SelectPushPlatformRequest.class;
    }
}
