/*
 * Reply paired with AutoPaySupportRequest through getRelateRequestClass. Its body may be absent,
 * which AutoPaySupportResult treats as unsupported.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class AutoPaySupportResponse extends BaseResponse<AutoPaySupportRequest> {
    public Body body;

    @Override
    public Class<AutoPaySupportRequest> getRelateRequestClass() {
        return AutoPaySupportRequest.class;
    }

    public class Body {
        /**
         * 1: automatic renewal is supported
         */
        public int support;
    }
}
