/*
 * Response type for ObjectModifyRequest with no added fields. Its only method returns that request
 * class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;

public class ObjectModifyResponse extends BaseResponse<ObjectModifyRequest> {

    @Override
    public Class<ObjectModifyRequest> getRelateRequestClass() {
        return ObjectModifyRequest.class;
    }
}
