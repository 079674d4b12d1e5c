/*
 * Reply to GetFreeServiceStateRequest; its optional body holds a single int state.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetFreeServiceStateResponse extends BaseResponse<GetFreeServiceStateRequest> {
    /**
     * Null when the reply carries no body; GetFreeServiceStateResult then reports state 0.
     */
    public Body body;

    @Override
    public Class<GetFreeServiceStateRequest> getRelateRequestClass() {
        return GetFreeServiceStateRequest.class;
    }

    public class Body {
        /**
         * 1: the user may still take the free service
         */
        public int state;
    }
}
