/*
 * Builds a request for a web playback URL for one cloud object.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetWebPlayUrlRequest extends V3BaseRequest {

    Body body;

    public GetWebPlayUrlRequest(int request_id, String objectId) {
        super("GetWebPlayUrl", request_id);
        body = new Body();
        body.object_id = objectId;
    }

    @Override
    public boolean verifyParameters() {
        // A null object id fails this check, so a wrapper's get() returns ParameterError; an empty
        // string passes.
        return body.object_id != null;
    }

    private class Body {
        String object_id;
    }
}
