/*
 * Builds a V5 "GetPushDuration" request with the given device ids in its body; the list is kept by
 * reference and never checked by verifyParameters.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;
import java.util.List;

public class GetPushDurationRequest extends V5BaseRequest {

    public Body body;

    public GetPushDurationRequest(int requestId, List<String> device_ids) {
        super("GetPushDuration", requestId);
        body = new Body();
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public List<String> device_ids;
    }
}
