/*
 * Wraps a CreateHomeAreaResponse in PlatformApiResult; createBy copies no fields, so everything
 * reachable here comes from the base class.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;

public class CreateHomeAreaResult extends PlatformApiResult<CreateHomeAreaResponse> {

    public CreateHomeAreaResult(CreateHomeAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(CreateHomeAreaResponse response) {
    }
}
