/*
 * Builds a body-less V5 request for the "GetSysMsgAbstract" action carrying only the caller's
 * request id.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgAbstractRequestV5 extends V5BaseRequest {

    public GetSysMsgAbstractRequestV5(int request_id) {
        super("GetSysMsgAbstract", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
