/*
 * Wraps ObjectAddResponse in a PlatformApiResult; createBy reads nothing from the reply, so it
 * adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;

public class ObjectAddResult extends PlatformApiResult<ObjectAddResponse> {

    public ObjectAddResult(ObjectAddResponse response) {
        super(response);
    }

    @Override
    public void createBy(ObjectAddResponse response) {
    }
}
