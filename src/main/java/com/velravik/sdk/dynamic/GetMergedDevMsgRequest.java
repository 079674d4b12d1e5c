/*
 * Request that carries only a merge id, wrapped in a Body under a fixed command name.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the messages of one merged group.
 */
public class GetMergedDevMsgRequest extends V5BaseRequest {
    public Body body;

    /**
     * Stores mergeId as given; null is not rejected, since verifyParameters always returns true.
     */
    public GetMergedDevMsgRequest(int requestId, String mergeId) {
        super("GetMergedDevMsg", requestId);
        body = new Body();
        body.merge_id = mergeId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String merge_id;
    }
}
