/*
 * Wraps a SetHomeAreaResponse in PlatformApiResult; createBy copies no fields, so everything
 * reachable here comes from the base.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;

public class SetHomeAreaResult extends PlatformApiResult<SetHomeAreaResponse> {

    public SetHomeAreaResult(SetHomeAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetHomeAreaResponse response) {
    }
}
