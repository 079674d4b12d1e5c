/*
 * Wraps ObjectDelResponse in a PlatformApiResult; createBy reads nothing from the reply, so it
 * adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;

public class ObjectDelResult extends PlatformApiResult<ObjectDelResponse> {

    public ObjectDelResult(ObjectDelResponse response) {
        super(response);
    }

    @Override
    public void createBy(ObjectDelResponse response) {
    }
}
