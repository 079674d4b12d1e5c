/*
 * Wraps a RemoveHomeAreaResponse in PlatformApiResult; createBy copies no fields, so everything
 * reachable here comes from the base class.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;

public class RemoveHomeAreaResult extends PlatformApiResult<RemoveHomeAreaResponse> {

    public RemoveHomeAreaResult(RemoveHomeAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(RemoveHomeAreaResponse response) {
    }
}
