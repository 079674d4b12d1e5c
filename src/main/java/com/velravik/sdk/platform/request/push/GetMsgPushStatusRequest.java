/*
 * Builds a body-less V5 "GetMsgPushStatus" request identified only by the caller's request id.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetMsgPushStatusRequest extends V5BaseRequest {

    public GetMsgPushStatusRequest(int requestId) {
        super("GetMsgPushStatus", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
