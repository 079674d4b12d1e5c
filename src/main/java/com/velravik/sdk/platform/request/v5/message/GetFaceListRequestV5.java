/*
 * Builds a "HQfrsListFaceUsers" request that has no body and that verifyParameters accepts without
 * checks.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetFaceListRequestV5 extends V5BaseRequest {

    public GetFaceListRequestV5(int requestId) {
        super("HQfrsListFaceUsers", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
