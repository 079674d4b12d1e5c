/*
 * Parameterless AutoPaySupport request; verifyParameters always passes because there is nothing to
 * check.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AutoPaySupportRequest extends V5BaseRequest {

    public AutoPaySupportRequest(int requestId) {
        super("AutoPaySupport", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
