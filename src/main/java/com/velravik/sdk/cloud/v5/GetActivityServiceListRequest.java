/*
 * Builds the GetActivityServiceList request, storing the device id and language in a nested body.
 */
package com.velravik.sdk.cloud.v5;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetActivityServiceListRequest extends V5BaseRequest {
    public Body body;

    public GetActivityServiceListRequest(int requestId, String deviceId, String multiLang) {
        super("GetActivityServiceList", requestId);
        body = new Body();
        body.device_id = deviceId;
        body.multi_lang = multiLang;
    }

    @Override
    public boolean verifyParameters() {
        // Only the device id is checked, and TextUtils.isEmpty treats null and "" alike; a null or
        // empty multi_lang still passes.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
        public String multi_lang;
    }
}
