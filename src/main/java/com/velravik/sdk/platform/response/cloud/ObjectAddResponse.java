/*
 * Response paired with ObjectAddRequest. It declares no fields and returns that request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;

public class ObjectAddResponse extends BaseResponse<ObjectAddRequest> {

    @Override
    public Class<ObjectAddRequest> getRelateRequestClass() {
        return ObjectAddRequest.class;
    }
}
