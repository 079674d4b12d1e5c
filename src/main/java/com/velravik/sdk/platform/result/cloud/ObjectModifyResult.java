/*
 * Wraps ObjectModifyResponse in a PlatformApiResult; createBy reads nothing from the reply, so it
 * adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;

public class ObjectModifyResult extends PlatformApiResult<ObjectModifyResponse> {

    public ObjectModifyResult(ObjectModifyResponse response) {
        super(response);
    }

    @Override
    public void createBy(ObjectModifyResponse response) {
    }
}
