/*
 * Reduces an AutoPaySupportResponse to one boolean, computed once in the constructor.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class AutoPaySupportResult extends PlatformApiResult<AutoPaySupportResponse> {
    private boolean support;

    public AutoPaySupportResult(AutoPaySupportResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(AutoPaySupportResponse response) {
        // Only a present body whose support is exactly 1 yields true; a missing body or any other
        // value yields false.
        support = response.body != null && response.body.support == 1;
    }

    public boolean isSupport() {
        return support;
    }
}
